/* Stand-in for the native libaudioels library that the app loads with System.loadLibrary("audioels"): empty, since the Java stand-ins do its work. */
