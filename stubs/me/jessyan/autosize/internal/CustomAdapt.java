// Stand-in for the AndroidAutoSize library's per-screen adaptation interface, which no registry
// here serves: a screen names the design width it was laid out for; nothing rescales it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
