/* Stand-in for the ADB client library's shell result (the library is not served here). */
package com.flyfishxu.kadb.shell

class AdbShellResponse(val output: String, val errorOutput: String, val exitCode: Int)
