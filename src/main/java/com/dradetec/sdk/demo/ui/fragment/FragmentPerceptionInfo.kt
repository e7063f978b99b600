/*
 * Demo screen where each preference-style button runs one query on the perception-info manager
 * from TerminalManager and shows what comes back. Clicks go through onPreferenceClick, which
 * compares the clicked view's id with the binding's buttons and runs the matching test method.
 * Each test method formats the result as text: a list of strings, or the collected data
 * descriptor's bytes as hex. It writes that text to the result view, shows it in a dialog and logs
 * it. Any exception instead puts an error message in the result view and a toast. All of this
 * reads the view binding, which exists only between onCreateView and onDestroyView.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.tordedex.terminalmanager.TerminalManager
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.FragmentPerceptioninfoBinding

/**
 * 感知信息 Fragment
 * 演示 TerminalManager.getPerceptionInfoManager() 的功能
 */
class FragmentPerceptionInfo : Fragment() {
    private val TAG = "FragmentPerceptionInfo"
    /**
     * Backing field for the view binding; non-null only from onCreateView until onDestroyView, so
     * binding throws NullPointerException if read outside that window.
     */
    private var _binding: FragmentPerceptioninfoBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPerceptioninfoBinding.inflate(inflater, container, false)
        // Must run after inflate, because bindClickAction reads binding to reach the buttons.
        bindClickAction()
        return binding.root
    }

    private fun bindClickAction() {
        // All eight buttons share one handler; onPreferenceClick works out which button fired from
        // the view it receives.
        binding.btnCollectPerceptionData.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryCycleCount.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryDesignCapacity.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryCurrentMaxCapacity.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryHealthPercent.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetBatteryHealthStatus.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetSmallBatteryVoltage.setOnPreferenceClickListener(::onPreferenceClick)
        binding.btnGetPrintDistance.setOnPreferenceClickListener(::onPreferenceClick)
    }

    /**
     * Dispatch compares v.id with each button's id; viewId is not read, and an id matching none of
     * the eight buttons does nothing.
     */
    fun onPreferenceClick(viewId: Int, v: View) {
        when (v.id) {
            binding.btnCollectPerceptionData.id -> {
                testCollectPerceptionData()
            }
            binding.btnGetBatteryCycleCount.id -> {
                testGetBatteryCycleCount()
            }
            binding.btnGetBatteryDesignCapacity.id -> {
                testGetBatteryDesignCapacity()
            }
            binding.btnGetBatteryCurrentMaxCapacity.id -> {
                testGetBatteryCurrentMaxCapacity()
            }
            binding.btnGetBatteryHealthPercent.id -> {
                testGetBatteryHealthPercent()
            }
            binding.btnGetBatteryHealthStatus.id -> {
                testGetBatteryHealthStatus()
            }
            binding.btnGetSmallBatteryVoltage.id -> {
                testGetSmallBatteryVoltage()
            }
            binding.btnGetPrintDistance.id -> {
                testGetPrintDistance()
            }
        }
    }

    /**
     * 测试 collectPerceptionData 方法
     * 返回 ParcelFileDescriptor，读取其中的内容并输出 16 进制
     */
    private fun testCollectPerceptionData() {
        try {
            // The safe call makes pfd null when the manager itself is null, so that case also
            // shows the "no local perception info" message.
            val pfd: ParcelFileDescriptor? = TerminalManager.getPerceptionInfoManager()?.collectPerceptionData()
            
            if (pfd == null) {
                val message = "collectPerceptionData 返回 null，本地不存在感知信息"
                binding.textPerceptioninfoResult.setText(message)
                Log.d(TAG, message)
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                return
            }
            
            // 读取 ParcelFileDescriptor 内容
            val hexData = readFileToHexString(pfd)
            // The stream in readFileToHexString is an AutoCloseInputStream, which closes pfd when
            // it is closed, so the descriptor has already been released by this point. If reading
            // throws, this line is skipped and the catch block reports the error.
            pfd.close()
            
            // 格式化输出
            val resultText = buildHexResultText("collectPerceptionData", hexData)
            
            // The result view and the dialog show the same formatted text.
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("collectPerceptionData", resultText)
            Log.d(TAG, "collectPerceptionData result: hex length=${hexData.length}")
        } catch (e: Exception) {
            val errorMsg = "collectPerceptionData 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 将 ParcelFileDescriptor 中的内容转换为 16 进制字符串
     */
    private fun readFileToHexString(pfd: ParcelFileDescriptor): String {
        // Wrapping pfd ties its lifetime to the stream, and the finally block closes both even
        // when a read fails.
        val inputStream = ParcelFileDescriptor.AutoCloseInputStream(pfd)
        // Data is read in chunks of up to 8192 bytes; the output holds two hex characters per
        // byte, e.g. bytes 0x0A, 0xFF, 0x01 become "0AFF01".
        val buffer = ByteArray(8192)
        val hexBuilder = StringBuilder()
        
        try {
            var bytesRead: Int
            // read returns -1 at end of stream and otherwise a count; only the first bytesRead
            // bytes are valid, since a short final chunk leaves older bytes in the rest of the
            // buffer.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                for (i in 0 until bytesRead) {
                    // Masking with 0xFF maps the signed byte into 0..255, so -1 prints as "FF"
                    // rather than a sign-extended value; %02X pads 0x0A to "0A".
                    hexBuilder.append(String.format("%02X", buffer[i].toInt() and 0xFF))
                }
            }
        } finally {
            inputStream.close()
        }
        
        return hexBuilder.toString()
    }

    /**
     * 构建 16 进制格式化输出文本
     */
    private fun buildHexResultText(methodName: String, hexString: String): String {
        val sb = StringBuilder()
        sb.append("方法: $methodName\n")
        sb.append("结果:\n")
        
        // An empty string means the stream produced zero bytes.
        if (hexString.isEmpty()) {
            sb.append("数据为空\n")
        } else {
            // 每行显示 32 个字节（64 个字符），便于阅读
            val bytesPerLine = 32
            // Each byte is two hex characters, so a line holds 64 characters.
            val charsPerLine = bytesPerLine * 2
            
            // Halving the length gives an exact byte count because every byte was written as
            // exactly two characters.
            sb.append("数据长度: ${hexString.length / 2} 字节\n")
            sb.append("16进制数据:\n")
            
            var i = 0
            while (i < hexString.length) {
                // minOf trims the last line; e.g. 70 bytes are 140 characters and give lines of
                // 32, 32 and 6 bytes.
                val end = minOf(i + charsPerLine, hexString.length)
                val line = hexString.substring(i, end)
                sb.append("  ").append(line).append("\n")
                i = end
            }
        }
        
        return sb.toString()
    }

    private fun testGetBatteryCycleCount() {
        try {
            // A null manager makes result null, which buildResultText reports as a null return
            // instead of an error.
            val result = TerminalManager.getPerceptionInfoManager()?.getBatteryCycleCount()
            val resultText = buildResultText("getBatteryCycleCount", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getBatteryCycleCount", resultText)
            // The log shows the list's toString, or "null" when there was no result.
            Log.d(TAG, "getBatteryCycleCount result: $result")
        } catch (e: Exception) {
            val errorMsg = "getBatteryCycleCount 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetBatteryDesignCapacity() {
        try {
            // Same flow as testGetBatteryCycleCount, differing only in the manager method called
            // and the label used.
            val result = TerminalManager.getPerceptionInfoManager()?.getBatteryDesignCapacity()
            val resultText = buildResultText("getBatteryDesignCapacity", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getBatteryDesignCapacity", resultText)
            Log.d(TAG, "getBatteryDesignCapacity result: $result")
        } catch (e: Exception) {
            val errorMsg = "getBatteryDesignCapacity 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetBatteryCurrentMaxCapacity() {
        try {
            // Same flow as the other list queries; the label passed to buildResultText and to the
            // dialog title must match the method called.
            val result = TerminalManager.getPerceptionInfoManager()?.getBatteryCurrentMaxCapacity()
            val resultText = buildResultText("getBatteryCurrentMaxCapacity", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getBatteryCurrentMaxCapacity", resultText)
            Log.d(TAG, "getBatteryCurrentMaxCapacity result: $result")
        } catch (e: Exception) {
            val errorMsg = "getBatteryCurrentMaxCapacity 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetBatteryHealthPercent() {
        try {
            // Same flow as the other list queries; a thrown exception is reported in the catch
            // block and no dialog is shown.
            val result = TerminalManager.getPerceptionInfoManager()?.getBatteryHealthPercent()
            val resultText = buildResultText("getBatteryHealthPercent", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getBatteryHealthPercent", resultText)
            Log.d(TAG, "getBatteryHealthPercent result: $result")
        } catch (e: Exception) {
            val errorMsg = "getBatteryHealthPercent 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetBatteryHealthStatus() {
        try {
            // Same flow as the other list queries; the returned strings are shown as they come,
            // without parsing.
            val result = TerminalManager.getPerceptionInfoManager()?.getBatteryHealthStatus()
            val resultText = buildResultText("getBatteryHealthStatus", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getBatteryHealthStatus", resultText)
            Log.d(TAG, "getBatteryHealthStatus result: $result")
        } catch (e: Exception) {
            val errorMsg = "getBatteryHealthStatus 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetSmallBatteryVoltage() {
        try {
            // Same flow as the other list queries; a null manager again gives the null-return
            // text.
            val result = TerminalManager.getPerceptionInfoManager()?.getSmallBatteryVoltage()
            val resultText = buildResultText("getSmallBatteryVoltage", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getSmallBatteryVoltage", resultText)
            Log.d(TAG, "getSmallBatteryVoltage result: $result")
        } catch (e: Exception) {
            val errorMsg = "getSmallBatteryVoltage 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun testGetPrintDistance() {
        try {
            // Same flow as the other list queries, here for the print distance.
            val result = TerminalManager.getPerceptionInfoManager()?.getPrintDistance()
            val resultText = buildResultText("getPrintDistance", result)
            
            binding.textPerceptioninfoResult.setText(resultText)
            showResultDialog("getPrintDistance", resultText)
            Log.d(TAG, "getPrintDistance result: $result")
        } catch (e: Exception) {
            val errorMsg = "getPrintDistance 调用失败: ${e.message}"
            binding.textPerceptioninfoResult.setText(errorMsg)
            Log.e(TAG, errorMsg, e)
            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 构建通用的结果文本（适用于返回 ArrayList<String> 的方法）
     */
    private fun buildResultText(methodName: String, result: ArrayList<String>?): String {
        val sb = StringBuilder()
        sb.append("方法: $methodName\n")
        sb.append("结果:\n")
        // Three cases are kept apart: null (manager or call gave nothing), an empty list, and a
        // list with entries.
        if (result == null) {
            sb.append("返回值为 null\n")
        } else if (result.isEmpty()) {
            sb.append("返回列表为空\n")
        } else {
            sb.append("列表大小: ${result.size}\n")
            sb.append("数据:\n")
            // Entries are numbered from zero, e.g. a one-item list ["85"] gives size 1 and the
            // line "  [0] 85".
            result.forEachIndexed { index, item ->
                sb.append("  [$index] $item\n")
            }
        }
        return sb.toString()
    }

    private fun showResultDialog(title: String, message: String) {
        // requireContext needs the fragment to be attached; these dialogs are opened only from
        // click handlers while the view exists.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(message)
        // The single confirm button, labelled from R.string.text_sure, only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.text_sure)) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field stops the fragment holding the destroyed view hierarchy; any later
        // read of binding throws.
        _binding = null
    }
}
