// Stand-in for the SysConfig of the maker's com.jalrenor.sysconf library, which is not fetched here.
package com.jalrenor.sysconf;

import java.util.Map;
import java.util.Optional;

/**
 * Configuration values by key.
 */
public class SysConfig {

    private final Map<String, String> values;

    public SysConfig(Map<String, String> values) {
        this.values = Map.copyOf(values);
    }

    public Optional<String> get(String key) {
        return Optional.ofNullable(values.get(key));
    }

    public String get(String key, String defaultValue) {
        return get(key).orElse(defaultValue);
    }
}
