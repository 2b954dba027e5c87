package com.zenribex.surroundscm.jdeveloper;

import java.net.URL;

import oracle.jdeveloper.vcs.generic.StatusResolver;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.spi.VCSStatus;

public class SurroundSCMStatusResolver implements StatusResolver {

    public void populateStatuses(VCSProfile profile, URL[] urlArray, VCSStatus[] statusArray) throws Exception {
        // Statuses are left as given; nothing is resolved here.
    }
}
