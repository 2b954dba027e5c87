package com.zenribex.surroundscm;

/**
 * This class validates the SpecVersion in the Version and Implementation
 * of the package.
 * <p>
 * SpecVersion represents the major version of the package
 * <p>
 * The process calls SSCMNativeInterface to get the same SpecVersion and
 * compares the two values.
 * <p>
 * Abstract methods specify the package name and what to do on an error
 * encountered in the process.
 */
public abstract class SSCMVersionSyncValidator
{
   /**
     * Performs the specification version check of the package
     *
     * @return -  true   - SpecVersion in Version and Impl versions match
     *                     with the value reported by the native interface.
     *            false  - The SpecVersions are not the same.
     */
    public boolean check()
    {
        boolean valid = false;

        try
        {
            //
            // Validate that we can match the version of both
            // the com.zenribex.surroundscm library
            // and its native interface library
            //
            boolean libMatch = false;
            boolean surroundLibMatch = false;
            SSCMNativeInterface nativeInterface = new SSCMNativeInterface();

            Package pkg = getPackage( m_strPackageId );
            if( pkg != null )
            {
                libMatch = ( pkg.getSpecificationVersion() != null &&
                    pkg.getSpecificationVersion().equals( getSpecificationVersion( nativeInterface, m_strPackageId ) ) );
            }

            if( libMatch )
            {
                // Match Interface library now.
                pkg = getPackage( getPackageId() );
                if( pkg != null )
                {
                    surroundLibMatch = ( pkg.getSpecificationVersion() != null &&
                        pkg.getSpecificationVersion().equals( getSpecificationVersion( nativeInterface, getPackageId() ) ) );
                }
            }


            valid = ( libMatch && surroundLibMatch );
        }
        catch( Exception exception )
        {
            exception.printStackTrace(SSCMTracer.m_errorTracer);
        }

        if( ! valid )
        {
            // report the error condition, user needs
            // to reinstall the package
            reportMatchError();
        }

        return( valid );
    }

	/**
	 * Gets the fully qualified name of the package id to be validated.
	 *
	 * @return fully qualified name of package.
	 */
    protected abstract String getPackageId();

    /**
	 * Reports the error condition of an invalid package, most cases cannot proceed
	 * or operate correctly so it is up to the client to shutdown or report.
     */
    protected abstract void reportMatchError();

    /**
	 * Retrieves the specification version of the specified package
	 *
	 * @param packageName fully qualified name of package.
	 *
     * @return specification version of the package, empty if an error
     *         occurred during the retrieval.
     */
    protected String getSpecificationVersion(SSCMNativeInterface nativeInterface, String packageName)
    {
        String specVersion = "";
        try {
            SSCMPackageSpecVersionResult result =  nativeInterface.jniScciGetPackageSpecVersion( "com/zenribex/surroundscm/SSCMPackageSpecVersionResult", packageName );
            if( result != null ) {
                specVersion =  result.getSpecVersion();
            }
        } catch( Exception exception ) {
            // its an error, either the library was deleted
            // or was of incompatible version, the client
            // error handler (reportMatchError) will be called
        }
        return specVersion;
    }

    /**
	 * Gets the package representing the Version and Implementation of
	 * the package
	 *
	 * @param packageName fully qualified name of package.
	 */
    protected Package getPackage(String packageName)
    {
        return Package.getPackage( packageName );
    }

	/**
	 * Gets the fully qualified name of the package to be validated.
	 */
    private static final String m_strPackageId        = "com.zenribex.surroundscm";
}
