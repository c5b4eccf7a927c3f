/*
 * Builds a service over a new configuration map for each case to show the order in which getNodeId
 * picks its value.
 */
package com.jalrenor.bh.service;

import static com.jalrenor.bh.service.BundleSysConfigBaseService.ARTIFACTORY_NODE_ID;
import static com.jalrenor.bh.service.BundleSysConfigBaseService.SHARED_NODE_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalrenor.sysconf.SysConfig;

import java.util.Map;

import org.junit.jupiter.api.Test;

class BundleSysConfigBaseServiceTest {

    @Test
    void nodeIdFallsBackFromArtifactoryToSharedToDefault() {
        // With both keys present, the Artifactory key wins over the shared one.
        assertEquals("node-a", nodeId(Map.of(ARTIFACTORY_NODE_ID, "node-a", SHARED_NODE_ID, "node-s")));
        assertEquals("node-s", nodeId(Map.of(SHARED_NODE_ID, "node-s")));
        // With neither key present, the result is the literal default "Artifactory".
        assertEquals("Artifactory", nodeId(Map.of()));
    }

    private static String nodeId(Map<String, String> values) {
        return new BundleSysConfigBaseService() {
            protected SysConfig getSysConfig() { return new SysConfig(values); }
        }.getNodeId();
    }
}
