package com.valreno.workwell.about

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.io.File
import java.nio.file.Files

/**
 * Starts stubs/server/server.py (the upgrade and feedback server stand-in) on a free port of this machine,
 * offering the given version code with a package file of its own; the tests point network.serverBaseUrl at it.
 */
class StandInServer(versionCode: Int) : Closeable {
    private val dir: File = Files.createTempDirectory("workwell-server").toFile()
    val packageFile = File(dir, "workwell-1.1.apk").apply { writeBytes(ByteArray(4096) { (it * 31).toByte() }) }
    val feedbackFile = File(dir, "feedback.jsonl")
    private val process: Process = ProcessBuilder(
        "python3", "stubs/server/server.py", "--port", "0",
        "--version-code", versionCode.toString(), "--version-name", "1.1",
        "--package", packageFile.path, "--feedback", feedbackFile.path
    ).redirectErrorStream(true).start()
    val baseUrl: String

    init {
        val first = process.inputStream.bufferedReader().readLine()
            ?: error("the server did not start")
        baseUrl = first.removePrefix("listening on ")
    }

    override fun close() {
        process.destroy()
        process.waitFor()
        dir.deleteRecursively()
    }
}

/**
 * Runs the main looper until [get] gives a value (server answers come on OkHttp's threads, then on the main looper).
 */
fun <T> waitFor(timeoutMs: Long = 10_000, get: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
