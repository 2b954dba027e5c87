/*
 * Supplies an empty key list and a null extension ID to the IDE's migration base class, so it
 * names nothing to migrate.
 */
package com.zenribex.surroundscm.jdeveloper;

import java.util.Collections;
import java.util.List;

import oracle.ide.migration.ExtensionMigrator;

/**
 * Extension migrator; no settings are copied across upgrades.
 *
 */
public class SurroundSCMExtensionMigrator extends ExtensionMigrator {

    protected List getSettingKeys() {
        return Collections.emptyList();
    }

    @Override
    protected String getExtensionID() {
        return null;
    }
}
