package com.borland.primetime.node;

/** Stand-in for the JBuilder OpenTools API (not served): see README.md. Called members only. */
public interface ProjectListener
{
    void nodeChildrenChanged(Project project, Node node);

    void projectPropertyChanged(Project project, String propertyName, String oldValue, String newValue, String concern);

    void nodeChanged(Project project, Node node);
}
