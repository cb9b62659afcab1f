/* Stand-in for the native liblivesender library that the app loads with System.loadLibrary("livesender"): empty, since the Java stand-ins do its work. */
