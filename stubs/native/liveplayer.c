/* Stand-in for the native libliveplayer library that the app loads with System.loadLibrary("liveplayer"): empty, since the Java stand-ins do its work. */
