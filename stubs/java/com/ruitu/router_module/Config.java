// Stand-in for the com.ruitu.router_module library: the debug switch (release build).
package com.ruitu.router_module;

public class Config {

    public static final boolean IS_DEBUG = false;
}
