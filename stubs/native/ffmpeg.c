/* Stand-in for the native libffmpeg library that the app loads with System.loadLibrary("ffmpeg"): empty, since the Java stand-ins do its work. */
