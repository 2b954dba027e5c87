package oracle.jdeveloper.vcs.generic;

import java.net.URL;

import oracle.jdeveloper.vcs.spi.VCSStatus;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface StatusResolver
{
    void populateStatuses(VCSProfile profile, URL[] urls, VCSStatus[] statuses) throws Exception;
}
