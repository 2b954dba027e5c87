package com.zenribex.surroundscm.eclipse;

import org.eclipse.team.core.RepositoryProviderType;

/**
 * This class defines the type of Repository Provider type for the Surround SCM Eclipse plugin.
 * This class informs Eclipse of a few specific behaviors that the Surround SCM plugin supports.
 * 
 * @see SSCMERepositoryProvider
 *
 */
public class SSCMERepositoryProviderType extends RepositoryProviderType
{
    
    /**
     * This informs the parent provider type that this plugin does not support relocation
     * when importing an Eclipse "Project Set".
     * 
     */
    public boolean supportsProjectSetImportRelocation()
    {
        return false;
    }
}
