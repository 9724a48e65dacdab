/*
 * Downloads, verifies and unpacks the beauty SDK's native libraries and model bundle into app
 * storage, and fetches individual effect materials on demand. The public state flow carries the
 * bundle's progress. ensureReady first rules out a disabled config and an already-installed
 * bundle. It then marks the state Downloading under a lock and starts a coroutine that installs
 * the libraries and then the models through downloadUnzip. Only after both succeed does it write
 * the signature marker and publish Ready. checkReady repeats the installed-bundle check without
 * touching the network. ensureMaterial serialises work per URL and reuses files already on disk.
 */
package com.dratera.biubiuclubchat.manager.room

import android.content.Context
import android.os.Build
import com.dratera.biubiuclubchat.data.model.core.BeautyConfigModel
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.storage.CdnSettings
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ZipUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * 美颜资源按需下载:运行时把 so 与模型包下载到 `context.filesDir`,校验 md5 后解压。
 *
 *  - URL = `CdnSettings.prefix` + objectKey(已是 http 开头则原样使用)。
 *  - 按设备 ABI 取 `urlLibsV7`(armeabi-v7a) / `urlLibsV8`(arm64-v8a),`urlAssets` 为通用模型包。
 *  - **解压前先校验下载得到的 zip 本体**(`EncryptUtils.encryptMD5File2String`),不过即删 zip 抛错、绝不解压;
 *    通过后才 `ZipUtils.unzipFile`。md5 为空白时跳过校验。
 *  - markFile 记录 bundleSig = `md5LibsV7/V8 + "|" + md5Assets`,与当前 config 不一致即视为未就绪。
 *  - [state] 下载状态(Idle→Downloading[0..1,分阶段 so/models]→Ready/Failed/Disabled)。
 */
@Singleton
class BeautyResourceManager @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    /**
     * Only the bundle flow in ensureReady and checkReady writes these values. ensureMaterial
     * reports through its own callback and never touches the state.
     */
    sealed interface DownloadState {
        data object Idle : DownloadState
        /**
         * progress covers the whole bundle, not one phase: 0 to 0.5 while phase is "so", and 0.5
         * to 1 while it is "models".
         */
        data class Downloading(val progress: Float, val phase: String) : DownloadState
        /**
         * Both fields are absolute paths. soDir is the first folder that holds .so files, which
         * may sit below the unzip root.
         */
        data class Ready(val soDir: String, val modelsDir: String) : DownloadState
        data class Failed(val reason: String) : DownloadState
        data object Disabled : DownloadState
    }

    /**
     * One client is shared by bundle and material downloads. The 120-second read timeout applies
     * to each read, not to the whole transfer.
     */
    private val downloadClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

    /**
     * Starts as Idle, so collectors see a value before any check or download has run.
     */
    private val _state = MutableStateFlow<DownloadState>(DownloadState.Idle)
    val state: StateFlow<DownloadState> = _state.asStateFlow()

    // 互斥锁:ensureReady 中「读状态→置 Downloading」在锁内完成,并发触发只放过第一个,
    // 其余因已 Downloading 直接 return;下载本体在锁外起协程,不长占锁。
    private val downloadLock = Any()

    // 每个素材 url 一把锁,同一素材的下载/解压串行执行。
    private val materialLocks = ConcurrentHashMap<String, Any>()

    /**
     * These properties are getters, so each access builds a new File from context.filesDir.
     */
    private val root: File get() = File(context.filesDir, DL_DIR)
    private val markFile: File get() = File(root, ".version") // 最近一次成功下载的 bundleSig,变更重下
    private val modelsDir: File get() = File(root, "models")
    private val soRoot: File get() = File(root, "so") // so.zip 解压根

    /**
     * 流式下载 [url] 到 [target],按已下字节/总长回报 `onProgress(0..1)`(总长未知时不回报)。
     * **不建 .part**,断了就从头。
     */
    private fun downloadTo(url: String, target: File, onProgress: (Float) -> Unit) {
        // The call is blocking, so callers must already be off the main thread; ensureMaterial has
        // no coroutine of its own.
        downloadClient.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) error("HTTP ${resp.code} $url")
            val body = resp.body ?: error("空响应 $url")
            // contentLength is -1 when the server sends no length. The total > 0 check then
            // suppresses every progress callback.
            val total = body.contentLength()
            Timber.i("[Beauty] 素材下载中 %.0fKB %s", total / 1024f, url)
            FileOutputStream(target).use { outs ->
                body.byteStream().use { ins ->
                    val buf = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = ins.read(buf)
                        if (n == -1) break
                        outs.write(buf, 0, n)
                        done += n
                        // Example: 512KB done of 2048KB total reports 0.25.
                        if (total > 0) onProgress(done.toFloat() / total)
                    }
                }
            }
        }
    }

    /**
     * 下载一个 zip 到 [target]、按 [md5](空白=不校验)校验、解压到 [targetDir]。
     *
     * MD5 不匹配时删掉坏包并抛错;下载/IO 异常同样向上抛,由 [ensureReady] 的外层 catch 转 Failed。
     */
    private fun downloadUnzip(
        label: String,
        url: String,
        md5: String,
        target: File,
        targetDir: File,
        onProgress: (Float) -> Unit,
    ) {
        // 断点续传:下载先落中间文件 <name>.part,下完改名为 zip 再校验、解压。
        // - 本地已有 .part 且服务端回 206 → 从断点追加写;
        // - 否则(首次 / 服务端回 200)→ 从头重下(append=false 覆盖 .part)。
        val partFile = File(target.parentFile, "${target.name}.part")
        // A leftover .part from an interrupted run is the resume point. Its size in bytes becomes
        // the Range start.
        var offset = if (partFile.exists()) partFile.length() else 0L
        val reqBuilder = Request.Builder().url(url)
        if (offset > 0) {
            reqBuilder.header("Range", "bytes=$offset-")
            Timber.i("[Beauty] %s 断点续传:已有 %.1fMB,尝试从此继续", label, offset / 1048576f)
        }
        downloadClient.newCall(reqBuilder.build()).execute().use { resp ->
            if (!resp.isSuccessful) {
                // HTTP 416 means the stored offset is no longer valid. Deleting the file lets the
                // next ensureReady start from zero instead of failing the same way again.
                if (resp.code == 416) partFile.delete() // 断点超出文件长度:丢弃 .part,下次从头
                error("HTTP ${resp.code} $url")
            }
            val body = resp.body ?: error("空响应 $url")
            // A 200 answer to a Range request carries the full file. Treating it as partial would
            // append a second copy after the old bytes.
            val isPartial = resp.code == 206 // 服务端给了续传段(否则回完整 200=从头)
            if (offset > 0) Timber.i("[Beauty] %s %s", label, if (isPartial) "续传生效(206),追加下载" else "服务端未支持 Range(code=${resp.code}),从头重下")
            // Resetting offset also makes the FileOutputStream below truncate, because append
            // follows isPartial.
            if (!isPartial) offset = 0L // 非 206:本次重下从头,进度/覆盖按 0 起
            // On 206 the body length covers only the remaining bytes, so the existing offset is
            // added back. Example: 10MB on disk plus a 40MB body gives a 50MB total, and progress
            // starts at 0.2. The lower bound of 1 keeps the division from being by zero.
            val total = (body.contentLength() + offset).coerceAtLeast(1L) // 续传时加上已有字节
            Timber.i("[Beauty] %s 开始下载 大小=%.1fMB(已有%.1f) %s", label, total / 1048576f, offset / 1048576f, url)
            FileOutputStream(partFile, isPartial).use { out -> // append=true 续写已有段,false 覆盖
                body.byteStream().use { inp ->
                    val buf = ByteArray(64 * 1024)
                    // The counter starts at the resumed offset, so the reported fraction covers
                    // the whole file, not just this request.
                    var done = offset
                    var lastPct = (done * 100 / total).toInt()
                    while (true) {
                        val n = inp.read(buf)
                        if (n == -1) break
                        out.write(buf, 0, n)
                        done += n
                        onProgress(done.toFloat() / total)
                        // 每前进 20% 记一个进度节点
                        val pct = (done * 100 / total).toInt()
                        if (pct >= lastPct + 20) { lastPct = pct }
                    }
                }
            }
        }
        // 中间文件收齐 → 改名为 <name>.zip,再走 md5 校验→解压。坏包绝不进解压。
        if (target.exists()) target.delete() // 覆盖旧 zip
        // The rename happens only after the stream closed normally. Any exception above leaves the
        // .part in place for the next resume.
        if (!partFile.renameTo(target)) error("$label .part→zip 改名失败")
        Timber.i("[Beauty] %s 下载完成 %.1fMB，校验 MD5...", label, target.length() / 1048576f)
        if (md5.isNotBlank()) {
            // The expected value is compared ignoring case, so an upper-case md5 in the config
            // still matches.
            val actual = EncryptUtils.encryptMD5File2String(target)?.lowercase().orEmpty()
            if (!actual.equals(md5, ignoreCase = true)) {
                target.delete() // 坏包删掉,绝不解压
                error("$label MD5 不匹配: 期望=$md5 实际=$actual")
            }
            Timber.i("[Beauty] %s MD5 校验通过", label)
        } else {
            Timber.w("[Beauty] %s 未配 md5，跳过校验", label)
        }
        // Clearing the target first means files from an older bundle cannot mix with the new one.
        // If the unzip fails, the directory is left partial, but the marker is not rewritten, so
        // readyIfDownloaded still rejects it.
        if (targetDir.exists()) targetDir.deleteRecursively() // 每次整包重装,避免旧版本/脏文件残留
        targetDir.mkdirs()
        val files = ZipUtils.unzipFile(target, targetDir) // 校验过才解压
        // The zip is removed only after a successful unzip. An unzip exception propagates and
        // leaves the zip on disk.
        target.delete() // 解压完删 zip 省空间
        Timber.i("[Beauty] %s 解压完成: %d 个文件 → %s", label, files.size, targetDir.absolutePath)
    }

    /**
     * 本机复判美颜资源是否已下载(不联网、不下载):已下载则把 soDir/modelsDir 置为 Ready,让 UI 免确认直接使用美颜。
     * 未就绪 → 不动状态。仅在非 Ready/Downloading 时生效。
     */
    fun checkReady(cfg: BeautyConfigModel) {
        // Skipping while Ready or Downloading keeps this offline check from replacing a published
        // result or interrupting a running install's progress.
        if (_state.value is DownloadState.Ready || _state.value is DownloadState.Downloading) return
        readyIfDownloaded(cfg)?.let {
            _state.value = it
            Timber.i("[Beauty] 检测到资源已下载 → 直接就绪(免确认)")
        }
    }

    /**
     * 下载美颜素材到 `beauty_dl/material` 并复用已有文件,同一 url 串行处理。
     * [isZip] 时解压并返回含 template.json 的目录,否则返回素材文件路径。失败返回 null。
     */
    fun ensureMaterial(url: String, isZip: Boolean, onProgress: (Float) -> Unit): String? {
        // getOrPut on a ConcurrentHashMap can run the lambda twice under a race. Only the stored
        // instance is returned, though, so all callers for one URL lock the same object. Entries
        // are never removed.
        val lock = materialLocks.getOrPut(url) { Any() }
        return synchronized(lock) { ensureMaterialLocked(url, isZip, onProgress) }
    }

    private fun ensureMaterialLocked(url: String, isZip: Boolean, onProgress: (Float) -> Unit): String? = try {
        val dir = File(root, "material").apply { mkdirs() }
        // Example: ".../fx/cat.zip?v=2" gives "cat.zip", and the zip is unpacked into "cat". Two
        // URLs with the same last path segment therefore share one local file.
        val name = url.substringAfterLast('/').substringBefore('?')
        Timber.i("[Beauty] 素材请求: 对象键=%s\n  完整URL=%s\n  本地=%s", url, resolveUrl(url), File(dir, name).absolutePath)
        if (isZip) {
            val unzipDir = File(dir, name.removeSuffix(".zip"))
            // Any non-empty unpack folder counts as done. No md5 or marker is checked for
            // materials.
            if (unzipDir.isDirectory && unzipDir.listFiles()?.isNotEmpty() == true) {
                onProgress(1f)
                val motionDir = resolveMotionDir(unzipDir)
                Timber.i("[Beauty] 素材已存在: %s → 应用目录=%s", name, motionDir)
                motionDir
            } else {
                val zip = File(dir, name)
                downloadTo(resolveUrl(url), zip, onProgress)
                onProgress(1f)
                unzipDir.mkdirs()
                // The zip is downloaded straight to its final name, so a failure while unpacking
                // leaves the zip and a partial folder. A later call would see the non-empty folder
                // and reuse it.
                ZipUtils.unzipFile(zip, unzipDir)
                zip.delete()
                val motionDir = resolveMotionDir(unzipDir)
                Timber.i("[Beauty] 素材已备(解压): %s → 解压根=%s 应用目录=%s", name, unzipDir.absolutePath, motionDir)
                motionDir
            }
        } else {
            val out = File(dir, name)
            if (out.exists() && out.length() > 0) {
                onProgress(1f)
                Timber.i("[Beauty] 素材已存在(复用): %s", out.absolutePath)
                out.absolutePath
            } else {
                // Writing to .tmp first means the exists-and-non-empty check at the top never sees
                // a half-written file after an interrupted download.
                val tmp = File(dir, "$name.tmp")
                downloadTo(resolveUrl(url), tmp, onProgress)
                if (!tmp.renameTo(out)) error("素材改名失败 $name")
                Timber.i("[Beauty] 素材已备: %s (%.0fKB)", name, out.length() / 1024f)
                out.absolutePath
            }
        }
    } catch (e: Exception) { Timber.e(e, "[Beauty] 素材下载失败: %s", url); null }

    fun ensureReady(cfg: BeautyConfigModel) {
        // Only the device's first (preferred) ABI is checked. Every ABI other than arm64-v8a, x86
        // included, falls back to the v7 fields.
        val isV8 = Build.SUPPORTED_ABIS.first() == "arm64-v8a"
        val urlLibs = if (isV8) cfg.urlLibsV8 else cfg.urlLibsV7
        val md5Libs = if (isV8) cfg.md5LibsV8 else cfg.md5LibsV7
        // license 或 key 空,或缺 so/models URL → 后端未开启,不下载。
        if (cfg.license.isBlank() || cfg.key.isBlank()
            || urlLibs.isBlank() || cfg.urlAssets.isBlank()
        ) {
            // Disabled is set even when the state was Ready or Downloading, and a running
            // download's coroutine is not cancelled.
            _state.value = DownloadState.Disabled
            Timber.i("[Beauty] 资源:后端未开启(license/url 缺)→ Disabled")
            return
        }
        // This check runs outside the lock, before the space check, so an installed bundle never
        // fails on low storage.
        readyIfDownloaded(cfg)?.let { _state.value = it; Timber.i("[Beauty] 资源已就绪,跳过下载"); return }
        // 进行态短路与空间检查在锁内完成,防双击/并发重复发起下载。
        synchronized(downloadLock) {
            if (_state.value is DownloadState.Downloading) { Timber.w("[Beauty] 资源下载已在进行,忽略本次重复触发(双击/并发已被拦截)"); return }
            // usableSpace is in bytes, so integer division gives whole MB. Example: 299.9MB free
            // becomes 299, which is below 300 and fails.
            val freeMb = context.filesDir.usableSpace / (1024 * 1024)
            if (freeMb < REQUIRED_MB) {
                _state.value = DownloadState.Failed("存储空间不足:需约 ${REQUIRED_MB}MB,可用 ${freeMb}MB")
                Timber.d("[Beauty] 空间不足:可用=%dMB < 需=%dMB → 取消下载", freeMb, REQUIRED_MB)
                return
            }
            Timber.i("[Beauty] 空间检查通过:可用=%dMB(需 %dMB)", freeMb, REQUIRED_MB)
            // Setting Downloading while still holding the lock is what makes the check at the top
            // of the block reject a second concurrent caller.
            _state.value = DownloadState.Downloading(0f, "so")
        }
        // 与 readyIfDownloaded 比对的是同一公式("$md5Libs|${cfg.md5Assets}")。
        val bundleSig = "$md5Libs|${cfg.md5Assets}"
        // Both downloads run in sequence on the injected IO scope. The so phase must finish before
        // the models phase starts, because any exception skips the rest and lands in the catch.
        scope.launch {
            try {
                root.mkdirs()
                // 两阶段进度:0→0.5 so、0.5→1.0 models(phase 标出所在阶段)
                downloadUnzip("so(${if (isV8) "arm64-v8a" else "armeabi-v7a"})", resolveUrl(urlLibs), md5Libs, File(root, "so.zip"), soRoot) { f -> _state.value = DownloadState.Downloading(f * 0.5f, "so") }
                _state.value = DownloadState.Downloading(0.5f, "models")
                // Example: 40% through the model zip reports 0.5 + 0.2 = 0.7.
                downloadUnzip("模型", resolveUrl(cfg.urlAssets), cfg.md5Assets, File(root, "models.zip"), modelsDir) { f -> _state.value = DownloadState.Downloading(f * 0.5f + 0.5f, "models") }
                // The marker is written only after both archives are unpacked. A crash before this
                // line leaves the old or missing marker, so the next check triggers a fresh
                // download.
                markFile.writeText(bundleSig) // bundleSig 落 markFile(换 bundle 自动重下)
                val so = resolveSoDir().absolutePath
                _state.value = DownloadState.Ready(so, modelsDir.absolutePath)
                Timber.i("[Beauty] 资源下载完成: soDir=%s modelsDir=%s", so, modelsDir.absolutePath)
            } catch (e: Exception) {
                // Setting Failed also releases the in-progress guard, so a later ensureReady call
                // can retry and resume from any .part file left behind.
                _state.value = DownloadState.Failed(e.message ?: "download failed")
                Timber.e(e, "[Beauty] 资源下载失败")
            }
        }
    }

    /** 模型目录展平:若 [modelsDir] 根无 template.json 而有 LightCore/ 等子目录,把各子目录内容合并到 modelsDir 根。 */
    fun flattenModelsDir(modelsDir: File) {
        if (!modelsDir.isDirectory) return
        // A template.json at the root marks the folder as already flat, which makes repeat calls
        // do nothing.
        if (File(modelsDir, "template.json").exists()) return // 已展平
        if (!File(modelsDir, "LightCore").isDirectory) { // 无 LightCore 子目录:结构未知,跳过展平
            Timber.w("[Beauty] 模型目录结构未知(无 LightCore 子目录),跳过展平: %s", modelsDir.list()?.joinToString())
            return
        }
        // merge 而非覆盖:同名子目录合并、已存在文件保留。
        val sources = modelsDir.listFiles { f -> f.isDirectory }
            ?.sortedWith(compareBy { it.name != "LightCore" }) // LightCore 优先:同名冲突时保留 LightCore 的文件
            ?: return
        // Sources are merged in sorted order, and mergeInto keeps whatever is already at the
        // destination. The first directory processed, LightCore, therefore wins each name clash.
        // Every subdirectory found at the root is dissolved into it, not just LightCore.
        for (src in sources) {
            src.listFiles()?.forEach { child -> mergeInto(child, File(modelsDir, child.name)) }
            src.deleteRecursively()
        }
        Timber.i("[Beauty] 模型目录已展平(合并 %d 子目录→根): template.json=%b models/=%b", sources.size, File(modelsDir, "template.json").exists(), File(modelsDir, "models").isDirectory)
    }

    /** 把 [src] 合并进 [dst]:dst 不存在 → 搬过去(rename 失败则复制后删除);都是目录 → 子项递归合并;否则保留 dst、丢弃 src。 */
    private fun mergeInto(src: File, dst: File) {
        if (!dst.exists()) {
            // If both rename and copy fail, src is still deleted, and its content is lost.
            if (!src.renameTo(dst)) { runCatching { src.copyRecursively(dst) }; src.deleteRecursively() }
            return
        }
        if (src.isDirectory && dst.isDirectory) {
            // Recursion goes one name at a time, so clashes are settled per file at any depth,
            // never per whole folder.
            src.listFiles()?.forEach { mergeInto(it, File(dst, it.name)) }
            src.deleteRecursively()
        } else {
            src.deleteRecursively() // 同名冲突:dst 已有版本保留
        }
    }

    /** markFile 与当前 bundleSig 一致、so 目录含 .so 且 modelsDir 存在 → Ready;否则 null。不校验 md5。 */
    private fun readyIfDownloaded(cfg: BeautyConfigModel): DownloadState.Ready? {
        // This string must stay identical to bundleSig in ensureReady. Any change to one formula
        // makes every existing install look stale and forces a re-download.
        val expected = (if (Build.SUPPORTED_ABIS.first() == "arm64-v8a") cfg.md5LibsV8 else cfg.md5LibsV7) + "|" + cfg.md5Assets
        if (!markFile.exists()) return null
        // An unreadable marker counts as a mismatch, so the bundle is treated as not installed.
        if (runCatching { markFile.readText() }.getOrNull() != expected) return null
        // At least one .so file is required. A marker left beside a wiped or empty so folder does
        // not count as ready.
        val hasSo = resolveSoDir().listFiles()?.any { it.name.endsWith(".so") } == true
        if (!hasSo || !modelsDir.exists()) return null
        return DownloadState.Ready(resolveSoDir().absolutePath, modelsDir.absolutePath)
    }

    /** 在解压根下找第一个含 template.json 的目录(跳过 __MACOSX);找不到回退解压根。 */
    private fun resolveMotionDir(unzipRoot: File): String {
        // walk is top-down, starting with the root itself, so a template.json at the unzip root
        // wins over any nested copy.
        val dir = unzipRoot.walk().firstOrNull {
            // Skipping paths that contain __MACOSX avoids picking the metadata copy that
            // macOS-built archives carry.
            it.isDirectory && !it.path.contains("__MACOSX") && File(it, "template.json").exists()
        }
        if (dir == null) {
            Timber.w("[Beauty] 未找到 template.json,回退解压根: %s (内含: %s)", unzipRoot.absolutePath, unzipRoot.list()?.joinToString())
            return unzipRoot.absolutePath
        }
        return dir.absolutePath
    }

    /** 找 so 目录:递归找第一个含 .so 文件的目录;找不到退解压根。 */
    private fun resolveSoDir(): File =
        soRoot.walk().firstOrNull { it.isDirectory && (it.listFiles()?.any { f -> f.name.endsWith(".so") } == true) } ?: soRoot

    /**
     * Full URLs pass through unchanged, matched case-insensitively on an http prefix. Object keys
     * are joined to the CDN prefix with exactly one slash, whether the prefix ends in one or the
     * key starts with one.
     */
    private fun resolveUrl(urlOrKey: String): String =
        if (urlOrKey.startsWith("http", ignoreCase = true)) urlOrKey else CdnSettings.prefix.trimEnd('/') + "/" + urlOrKey.trimStart('/')

    /**
     * REQUIRED_MB is checked only once, before the bundle download starts. Material downloads do
     * no space check.
     */
    private companion object {
        // 下载落盘目录名(filesDir 下)
        const val DL_DIR = "beauty_dl"
        // 资源下载+解压需留存的空间(约,MB):低于此直接不下载
        const val REQUIRED_MB = 300L
    }
}
