package com.zerog.ia.installer;

/** Stand-in for the installer builder's action base class (the builder is not served). */
public abstract class Action
{
    public abstract IAStatus installSelf();

    public abstract String getVisualNameSelf();
}
