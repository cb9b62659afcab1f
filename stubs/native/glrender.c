/* Stand-in for the native libglrender library that the app loads with System.loadLibrary("glrender"): empty, since the Java stand-ins do its work. */
