package com.jalrenor.bh.test.database.containers;

import lombok.Builder;
import lombok.Value;

/**
 * The connection properties of a Docker container DB.
 */
@Value
@Builder
public class TestDatabaseProperties {
    String driverClassName;
    String password;
    String username;
    String jdbcUrl;
}
