/*
 * Writes check-in records and mood diary entries out as CSV files in a Downloads subfolder named
 * ZhiYangStatistics. exportCheckIns and exportMoods choose a path by SDK level. On API 33 and up
 * they insert a MediaStore Downloads row and hand its output stream to a *ToStream writer,
 * returning the content URI. On older levels they create the folder under the public Downloads
 * directory and hand a File to writeCheckInCsv or writeMoodCsv, returning the absolute path.
 * Errors from these steps come back as Result.failure, and the two date formatters are shared by
 * every call.
 */
package app.export

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInRecord
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {
    /**
     * Pattern used for every date column in all four writers; the locale is the default at the
     * moment the object is first used.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Gives second-resolution file names such as checkin_data_yyyyMMdd_HHmmss.csv, so the name
     * only changes once per second.
     */
    val fileNameFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    
    /**
     * 导出打卡数据到CSV文件
     * @param context 上下文
     * @param records 打卡记录
     * @param items 打卡项目
     * @return 导出文件的路径
     */
    fun exportCheckIns(context: Context, records: List<CheckInRecord>, items: List<CheckInItem>): Result<String> {
        Log.i("FileUtil", "开始导出数据，记录数量: ${records.size}, 项目数量: ${items.size}")
        
        // TIRAMISU is API 33; this check alone picks between the MediaStore branch and the direct
        // File branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用 MediaStore API
            Log.i("FileUtil", "使用MediaStore API导出")
            try {
                val fileName = "checkin_data_${fileNameFormat.format(Date())}.csv"
                val values = android.content.ContentValues().apply {
                    put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                    put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/ZhiYangStatistics/" + "CheckInStatistics")
                }
                
                val resolver = context.contentResolver
                // insert returns null when the row cannot be created, and the else branch below
                // turns that into a failure.
                val uri = resolver.insert(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                
                if (uri != null) {
                    Log.i("FileUtil", "创建的MediaStore URI: $uri")
                    val outputStream = resolver.openOutputStream(uri)
                    // use closes the stream once the CSV is written, and the lambda's Result
                    // becomes the value of this branch; the elvis only fires when openOutputStream
                    // returned null, because Result.success is never null.
                    outputStream?.use { stream ->
                        writeCheckInCsvToStream(stream, records, items)
                        Result.success(uri.toString())
                    } ?: run {
                        Log.e("FileUtil", "无法打开输出流")
                        Result.failure(Exception("无法写入文件"))
                    }
                } else {
                    Log.e("FileUtil", "无法创建MediaStore URI")
                    Result.failure(Exception("无法创建文件"))
                }
            } catch (e: Exception) {
                // Any exception from insert, openOutputStream or the writer ends up here as one
                // generic failure, with the original kept as its cause.
                Log.e("FileUtil", "MediaStore导出失败", e)
                Result.failure(Exception("导出失败: ${e.message}", e))
            }
        } else {
            // Android 12及以下使用传统文件API
            Log.i("FileUtil", "使用传统文件API导出")
            try {
                // The older branch writes straight to the public Downloads directory instead of
                // going through MediaStore.
                val downloadsDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ZhiYangStatistics")
                val exportDir = File(downloadsDir, "CheckInStatistics")
                Log.i("FileUtil", "导出目录路径: ${exportDir.absolutePath}")
                Log.i("FileUtil", "导出目录是否存在: ${exportDir.exists()}")
                Log.i("FileUtil", "导出目录是否可写: ${exportDir.canWrite()}")
                
                // mkdirs also creates a missing ZhiYangStatistics parent; when it returns false
                // the function returns the failure at once and no file is attempted.
                if (!exportDir.exists()) {
                    Log.i("FileUtil", "导出目录不存在，尝试创建")
                    val created = exportDir.mkdirs()
                    Log.i("FileUtil", "创建目录结果: $created")
                    if (!created) {
                        Log.e("FileUtil", "无法创建导出目录: ${exportDir.absolutePath}")
                        return Result.failure(Exception("无法创建导出目录: ${exportDir.absolutePath}"))
                    }
                } else {
                    Log.i("FileUtil", "导出目录已存在")
                }
                
                val fileName = "checkin_data_${fileNameFormat.format(Date())}.csv"
                val file = File(exportDir, fileName)
                Log.i("FileUtil", "导出文件路径: ${file.absolutePath}")
                
                // writeCheckInCsv lets IOException escape, so a write error reaches the first
                // catch below rather than being swallowed.
                writeCheckInCsv(file, records, items)
                Result.success(file.absolutePath)
            } catch (e: IOException) {
                Log.e("FileUtil", "文件写入失败", e)
                Result.failure(Exception("文件写入失败: ${e.message}", e))
            } catch (e: SecurityException) {
                Log.e("FileUtil", "权限不足异常", e)
                Result.failure(Exception("权限不足: ${e.message}", e))
            } catch (e: Exception) {
                Log.e("FileUtil", "导出失败 - 其他异常", e)
                Result.failure(Exception("导出失败: ${e.message}", e))
            }
        }
    }
    
    /**
     * 导出心情数据到CSV文件
     * @param context 上下文
     * @param records 心情日记记录
     * @return 导出文件的路径
     */
    fun exportMoods(context: Context, records: List<MoodDiary>): Result<String> {
        // Follows exportCheckIns step for step, except for the mood_data_ prefix, the
        // MoodInStatistics folder and passing context so the writers can resolve mood labels.
        Log.i("FileUtil", "开始导出心情数据，记录数量: ${records.size}")
        
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用 MediaStore API
            Log.i("FileUtil", "使用MediaStore API导出心情数据")
            try {
                val fileName = "mood_data_${fileNameFormat.format(Date())}.csv"
                val values = android.content.ContentValues().apply {
                    put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                    put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/ZhiYangStatistics/" + "MoodInStatistics")
                }
                
                val resolver = context.contentResolver
                val uri = resolver.insert(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                
                if (uri != null) {
                    Log.i("FileUtil", "创建的MediaStore URI: $uri")
                    val outputStream = resolver.openOutputStream(uri)
                    // The context is passed on because each row turns MoodType values into
                    // resource strings.
                    outputStream?.use { stream ->
                        writeMoodCsvToStream(context, stream, records)
                        Result.success(uri.toString())
                    } ?: run {
                        Log.e("FileUtil", "无法打开输出流")
                        Result.failure(Exception("无法写入文件"))
                    }
                } else {
                    Log.e("FileUtil", "无法创建MediaStore URI")
                    Result.failure(Exception("无法创建文件"))
                }
            } catch (e: Exception) {
                Log.e("FileUtil", "MediaStore导出失败", e)
                Result.failure(Exception("导出失败: ${e.message}", e))
            }
        } else {
            // Android 12及以下使用传统文件API
            Log.i("FileUtil", "使用传统文件API导出心情数据")
            try {
                val downloadsDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ZhiYangStatistics")
                val exportDir = File(downloadsDir, "MoodInStatistics")
                Log.i("FileUtil", "导出目录路径: ${exportDir.absolutePath}")
                Log.i("FileUtil", "导出目录是否存在: ${exportDir.exists()}")
                Log.i("FileUtil", "导出目录是否可写: ${exportDir.canWrite()}")
                
                if (!exportDir.exists()) {
                    Log.i("FileUtil", "导出目录不存在，尝试创建")
                    val created = exportDir.mkdirs()
                    Log.i("FileUtil", "创建目录结果: $created")
                    if (!created) {
                        Log.e("FileUtil", "无法创建导出目录: ${exportDir.absolutePath}")
                        return Result.failure(Exception("无法创建导出目录: ${exportDir.absolutePath}"))
                    }
                } else {
                    Log.i("FileUtil", "导出目录已存在")
                }
                
                val fileName = "mood_data_${fileNameFormat.format(Date())}.csv"
                val file = File(exportDir, fileName)
                Log.i("FileUtil", "导出文件路径: ${file.absolutePath}")
                
                writeMoodCsv(context, file, records)
                Result.success(file.absolutePath)
            } catch (e: IOException) {
                Log.e("FileUtil", "文件写入失败", e)
                Result.failure(Exception("文件写入失败: ${e.message}", e))
            } catch (e: SecurityException) {
                Log.e("FileUtil", "权限不足异常", e)
                Result.failure(Exception("权限不足: ${e.message}", e))
            } catch (e: Exception) {
                Log.e("FileUtil", "导出失败 - 其他异常", e)
                Result.failure(Exception("导出失败: ${e.message}", e))
            }
        }
    }
    
    /**
     * 获取导出目录路径
     * @param subDir 子目录名称
     * @return 导出目录路径
     */
    fun getExportPath(subDir: String): String {
        // Returns the same folder the exporters write to when given "CheckInStatistics" or
        // "MoodInStatistics": a relative MediaStore path on API 33 and up, and an absolute file
        // path below that.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 返回 MediaStore 路径信息
            Environment.DIRECTORY_DOWNLOADS + "/ZhiYangStatistics/" + subDir
        } else {
            // Android 12及以下返回传统文件路径
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ZhiYangStatistics/" + subDir).absolutePath
        }
    }
    
    /**
     * 获取心情类型的显示名称
     * @param moodType 心情类型
     * @param context 上下文
     * @return 心情类型的显示名称
     */
    fun getMoodDisplayName(moodType: MoodType, context: Context): String {
        // The when is an expression over the enum, so it must cover every MoodType; a new enum
        // value will not compile until it gets a branch here. Labels follow the given context's
        // locale.
        return when (moodType) {
            MoodType.HAPPY -> context.getString(R.string.mood_type_display_happy)
            MoodType.CALM -> context.getString(R.string.mood_type_display_calm)
            MoodType.ANXIOUS -> context.getString(R.string.mood_type_display_anxious)
            MoodType.TIRED -> context.getString(R.string.mood_type_display_tired)
            MoodType.ANGRY -> context.getString(R.string.mood_type_display_angry)
            MoodType.CONFUSED -> context.getString(R.string.mood_type_display_confused)
            MoodType.SAD -> context.getString(R.string.mood_type_display_sad)
            MoodType.THINKING -> context.getString(R.string.mood_type_display_thinking)
            MoodType.NEUTRAL -> context.getString(R.string.mood_type_display_neutral)
        }
    }
    
    /**
     * Writes a seven-column header, then one line per record in list order; use closes the writer
     * even when a write throws, and that exception still propagates to the caller.
     */
    fun writeCheckInCsv(file: File, records: List<CheckInRecord>, items: List<CheckInItem>) {
        FileWriter(file).use { writer ->
            Log.i("FileUtil", "开始写入CSV头部")
            // 写入CSV头
            writer.write("打卡项名称,打卡日期,打卡时间,数值,累计数值,是否达成目标,备注\n")
            
            // 创建项目ID到名称的映射
            val itemNameMap = items.associate { it.id to it.name }
            Log.i("FileUtil", "项目名称映射: $itemNameMap")
            
            // 写入数据记录
            Log.i("FileUtil", "开始写入 ${records.size} 条记录数据")
            // The item name is wrapped in quotes with inner quotes doubled, for example He said
            // "hi" becomes "He said ""hi""". An itemId missing from items gets the unknown-item
            // label, which is read from MainApplication.instance because this method takes no
            // context.
            records.forEachIndexed { index, record ->
                val itemName = "\"" + (itemNameMap[record.itemId] ?: MainApplication.instance.getString(R.string.export_csv_unknown_item)).replace("\"", "\"\"") + "\""
                // Both the date and checkInTime columns use the full date-time pattern, so each
                // shows a date and a clock time.
                val checkInDate = dateTimeFormat.format(Date(record.date)) // 使用 date 字段作为打卡日期
                val checkInTime = dateTimeFormat.format(Date(record.checkInTime)) // 使用 checkInTime 字段作为打卡时间
                val value = record.value?.toString() ?: ""
                val totalValue = record.totalValue?.toString() ?: ""
                // The target column stays empty whenever value is null, even if isTargetAchieved
                // is true, so it only reports targets for records that carry a number.
                val targetAchieved = if (record.value != null) {
                    if (record.isTargetAchieved) MainApplication.instance.getString(R.string.export_csv_yes) else MainApplication.instance.getString(R.string.export_csv_no)
                } else ""
                // A null note becomes an empty quoted field; wrapping the note in quotes on the
                // next line keeps commas and line breaks inside it in one CSV field.
                val note = (record.note ?: "").replace("\"", "\"\"") // 转义双引号
                
                // Date and number fields go out unquoted; the date pattern produces no commas, so
                // they cannot split a field.
                val line = "$itemName,$checkInDate,$checkInTime,$value,$totalValue,$targetAchieved,\"$note\"\n"
                writer.write(line)
                
                // Only indexes 0, 1 and 2 are logged in full, so the log size stays fixed however
                // many records there are.
                if (index < 3) { // 记录前3条数据用于调试
                    Log.d("FileUtil", "写入记录 $index: $line")
                }
            }
            Log.i("FileUtil", "数据写入完成")
        }
        // This runs after use has closed the writer, so exists and length reflect the flushed
        // file.
        Log.i("FileUtil", "导出文件创建结果 - 存在: ${file.exists()}, 大小: ${file.length()} bytes")
    }
    
    /**
     * Produces the same rows as writeCheckInCsv but encodes them explicitly as UTF-8; closing the
     * writer at the end of use also closes the stream it wraps.
     */
    fun writeCheckInCsvToStream(stream: OutputStream, records: List<CheckInRecord>, items: List<CheckInItem>) {
        OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
            Log.i("FileUtil", "开始写入CSV头部到MediaStore")
            // 写入CSV头
            writer.write("打卡项名称,打卡日期,打卡时间,数值,累计数值,是否达成目标,备注\n")
            
            // 创建项目ID到名称的映射
            val itemNameMap = items.associate { it.id to it.name }
            Log.i("FileUtil", "项目名称映射: $itemNameMap")
            
            // 写入数据记录
            Log.i("FileUtil", "开始写入 ${records.size} 条记录数据到MediaStore")
            // The row formatting must stay identical to writeCheckInCsv so that both SDK paths
            // export the same CSV content.
            records.forEachIndexed { index, record ->
                val itemName = "\"" + (itemNameMap[record.itemId] ?: MainApplication.instance.getString(R.string.export_csv_unknown_item)).replace("\"", "\"\"") + "\""
                val checkInDate = dateTimeFormat.format(Date(record.date))
                val checkInTime = dateTimeFormat.format(Date(record.checkInTime))
                val value = record.value?.toString() ?: ""
                val totalValue = record.totalValue?.toString() ?: ""
                val targetAchieved = if (record.value != null) {
                    if (record.isTargetAchieved) MainApplication.instance.getString(R.string.export_csv_yes) else MainApplication.instance.getString(R.string.export_csv_no)
                } else ""
                val note = (record.note ?: "").replace("\"", "\"\"") // 转义双引号
                
                val line = "$itemName,$checkInDate,$checkInTime,$value,$totalValue,$targetAchieved,\"$note\"\n"
                writer.write(line)
                
                if (index < 3) { // 记录前3条数据用于调试
                    Log.d("FileUtil", "写入MediaStore记录 $index: $line")
                }
            }
            Log.i("FileUtil", "MediaStore数据写入完成")
        }
    }
    
    /**
     * Writes a seven-column mood header, then one line per diary entry in list order, resolving
     * mood labels through the given context.
     */
    fun writeMoodCsv(context: Context, file: File, records: List<MoodDiary>) {
        FileWriter(file).use { writer ->
            Log.i("FileUtil", "开始写入心情CSV头部")
            // 写入CSV头
            writer.write("日期,主情绪,次情绪,内容,任务完成率,创建时间,更新时间\n")
            
            // 写入数据记录
            Log.i("FileUtil", "开始写入 ${records.size} 条心情记录数据")
            records.forEachIndexed { index, record ->
                val date = dateTimeFormat.format(Date(record.date))
                val createdAt = dateTimeFormat.format(Date(record.createdAt))
                val updatedAt = dateTimeFormat.format(Date(record.updatedAt))
                val mood = getMoodDisplayName(record.mood, context)
                // A missing secondary mood leaves that column empty instead of writing a label.
                val secondaryMood = record.secondaryMood?.let { getMoodDisplayName(it, context) } ?: ""
                val content = record.content.replace("\"", "\"\"") // 转义双引号
                // The rate is scaled by 100 and given one decimal place, for example 0.756 gives
                // "75.6%". It is quoted because String.format uses the default locale, and a
                // decimal-comma locale would otherwise write 75,6% and split the field.
                val taskCompletionRate = "\"" + String.format("%.1f%%", record.taskCompletionRate * 100) + "\""
                
                // Mood labels are written unquoted, so a label that contains a comma would shift
                // the columns that follow it.
                val line = "$date,$mood,$secondaryMood,\"$content\",$taskCompletionRate,$createdAt,$updatedAt\n"
                writer.write(line)
                
                if (index < 3) { // 记录前3条数据用于调试
                    Log.d("FileUtil", "写入心情记录 $index: $line")
                }
            }
            Log.i("FileUtil", "心情数据写入完成")
        }
        Log.i("FileUtil", "导出文件创建结果 - 存在: ${file.exists()}, 大小: ${file.length()} bytes")
    }
    
    /**
     * The stream counterpart of writeMoodCsv, encoding in UTF-8 and closing the passed stream when
     * use ends.
     */
    fun writeMoodCsvToStream(context: Context, stream: OutputStream, records: List<MoodDiary>) {
        OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
            Log.i("FileUtil", "开始写入心情CSV头部到MediaStore")
            // 写入CSV头
            writer.write("日期,主情绪,次情绪,内容,任务完成率,创建时间,更新时间\n")
            
            // 写入数据记录
            Log.i("FileUtil", "开始写入 ${records.size} 条心情记录数据到MediaStore")
            records.forEachIndexed { index, record ->
                val date = dateTimeFormat.format(Date(record.date))
                val createdAt = dateTimeFormat.format(Date(record.createdAt))
                val updatedAt = dateTimeFormat.format(Date(record.updatedAt))
                val mood = getMoodDisplayName(record.mood, context)
                val secondaryMood = record.secondaryMood?.let { getMoodDisplayName(it, context) } ?: ""
                val content = record.content.replace("\"", "\"\"") // 转义双引号
                val taskCompletionRate = "\"" + String.format("%.1f%%", record.taskCompletionRate * 100) + "\""
                
                val line = "$date,$mood,$secondaryMood,\"$content\",$taskCompletionRate,$createdAt,$updatedAt\n"
                writer.write(line)
                
                if (index < 3) { // 记录前3条数据用于调试
                    Log.d("FileUtil", "写入MediaStore心情记录 $index: $line")
                }
            }
            Log.i("FileUtil", "MediaStore心情数据写入完成")
        }
    }
}
