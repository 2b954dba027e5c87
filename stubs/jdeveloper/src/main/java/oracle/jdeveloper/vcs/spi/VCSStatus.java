package oracle.jdeveloper.vcs.spi;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class VCSStatus
{
}
