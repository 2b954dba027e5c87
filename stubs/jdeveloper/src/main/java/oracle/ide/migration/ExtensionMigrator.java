package oracle.ide.migration;

import java.util.List;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public abstract class ExtensionMigrator
{
    protected abstract List getSettingKeys();

    protected abstract String getExtensionID();
}
