package oracle.jdeveloper.vcs.generic;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class VCSProfile
{
}
