/*
 * Runs the database conversion step: subclasses supply the node id, running version, database type
 * and JDBC helper. convertDatabase wraps the type and helper in DbDetails, then passes them with
 * both converter version arrays to DbConverterUtil.calculateAndExecute.
 */
package com.jalrenor.bh.dao.converter;

import com.jalrenor.bh.acl.error.BundleInternalServerException;
import com.jalrenor.bh.acl.error.factory.BundleExceptionFactory;

import java.sql.SQLException;

import lombok.NonNull;

import org.jfrog.converter.DbConverterExecutionException;
import org.jfrog.converter.DbDetails;
import org.jfrog.converter.DbVersion;
import org.jfrog.converter.util.DbConverterUtil;
import org.jfrog.storage.DbType;
import org.jfrog.storage.JdbcHelper;

public abstract class BundleDatabaseConverterBase {
    @NonNull
    protected abstract String getNodeId();
    @NonNull
    protected abstract String getRunningVersion();
    @NonNull
    protected abstract DbType getDatabaseType();
    @NonNull
    protected abstract JdbcHelper getJdbcHelper();

    protected void convertDatabase(
            @NonNull DbVersion[] skippedConvertersVersions,
            @NonNull DbVersion[] allConvertersVersions) throws BundleInternalServerException {
        DbDetails dbDetails = new DbDetails(getDatabaseType(), getJdbcHelper());
        try {
            DbConverterUtil.calculateAndExecute(dbDetails,
                    skippedConvertersVersions, allConvertersVersions, getRunningVersion(), getNodeId());
        } catch (DbConverterExecutionException | SQLException e) {
            // Both checked failure types become one internal server exception, with the original
            // exception passed to the factory. Callers therefore only need to handle
            // BundleInternalServerException.
            throw BundleExceptionFactory.buildInternalServerException(e, "Failed database conversion");
        }
    }
}
