package com.jalrenor.bh.service;

import com.jalrenor.sysconf.SysConfig;

import lombok.NonNull;

public abstract class BundleSysConfigBaseService {
    public static final String ARTIFACTORY_NODE_ID = "artifactory.node.id";
    public static final String SHARED_NODE_ID = "shared.node.id";
    public static final String DEFAULT_NODE_ID = "Artifactory";

    @NonNull
    protected abstract SysConfig getSysConfig();

    /**
     * Returns the Artifactory node id, falling back to the shared node id and then to the default node id.
     */
    @NonNull
    public String getNodeId() {
        SysConfig sysConfig = getSysConfig();
        // orElseGet defers the shared.node.id lookup, so it runs only when artifactory.node.id is
        // absent.
        return sysConfig.get(ARTIFACTORY_NODE_ID).orElseGet(() -> sysConfig.get(SHARED_NODE_ID, DEFAULT_NODE_ID));
    }

}
