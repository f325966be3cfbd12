// Stand-in for Hawk 1.x's log level (com.orhanobut:hawk); the Hawk replacement in this folder logs nothing.
package com.orhanobut.hawk;

public enum LogLevel {
    NONE
}
