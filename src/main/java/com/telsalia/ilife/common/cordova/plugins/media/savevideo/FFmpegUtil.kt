/*
 * Turns a folder of still images into an H.264 video by building ffmpeg argument lists and running
 * them. createCmd sorts the image paths, adds each one as a looped two-second input, then adds a
 * filter graph that fades each later image in over the earlier ones. buildNoAnim instead reads a
 * numbered image sequence with no fades. execCmd logs the argument list and runs it.
 */
package com.telsalia.ilife.common.cordova.plugins.media.savevideo

import Jni.FFmpegCmd
import VideoHandle.CmdList
import com.telsalia.ilife.xlog.CRGTLog
import VideoHandle.OnEditorListener

class FFmpegUtil {
    companion object {
        private fun getPicPaths(picDir: String): List<String> {
            val res = FileUtil.getFilesAllPath(picDir)
            res.sort()
            val picLists = mutableListOf<String>()
            res.forEach {
                // The suffix match is case-sensitive, and the sorted name order becomes both the
                // ffmpeg input order and the display order.
                if (it.endsWith("jpg") || it.endsWith("jpeg") || it.endsWith("png")) {
                    picLists.add(it)
                }
            }
            return picLists
        }

        private fun appendPics(cmdList: CmdList, picPaths: List<String>) {
            picPaths.forEach {
                cmdList.append("-loop").append(1).append("-t").append(2.0F).append("-i").append(it)
            }
        }


        private fun appendFilter(cmdList: CmdList, picPaths: List<String>) {
            val size = picPaths.size;
            val builder = StringBuilder()
            for (i in 0 until size-1) {
                // Image i+1 fades in over 0.5s, starting at fadeIndex seconds: i=0 starts at 2s
                // and i=1 at 4s, which matches the two-second inputs.
                val fadeIndex = (i + 1) * 2

                builder.append("[${i+1}]format=yuva444p,fade=d=0.5:t=in:alpha=1,setpts=PTS-STARTPTS+${fadeIndex}/TB[f${i}];")
            }

            // The overlays form a chain: for four images this emits [0][f0]→bg1, the loop adds
            // [bg1][f1]→bg2, and the last step overlays f2 on bg2 into [v].
            if (size > 2) builder.append("[0][f0]overlay[bg1];")

            var adjustI = 1
            for (i in adjustI until size-2) {
                builder.append("[bg${i}][f${i}]overlay[bg${i+1}];")
                adjustI += 1
            }
            if (size == 1) builder.append("[0]format=yuv420p[v]")
            else if (size == 2) builder.append("[0][f0]overlay,format=yuv420p[v]")
            else builder.append("[bg${adjustI}][f${adjustI}]overlay,format=yuv420p[v]")

            cmdList.append("-filter_complex").append(builder.toString())
        }

        fun buildNoAnim(picDir: String, videoPath: String): CmdList{
            val cmdList = CmdList()
            cmdList.append("ffmpeg")
                    .append("-r").append(0.5f)
                    .append("-f").append("image2")
                    .append("-i").append("$picDir" + "IMG_%02d.jpg")
                    .append("-vcodec").append("libx264")
                    .append("-crf").append(25)
                    .append("-pix_fmt").append("yuv420p")
                    .append(videoPath)

            return cmdList

        }

        fun createCmd(picDir: String, videoPath: String): CmdList {
            val picPaths = getPicPaths(picDir)
            val cmdList = CmdList()
            cmdList.append("ffmpeg")
            appendPics(cmdList, picPaths)
            appendFilter(cmdList, picPaths)
            // The inputs must come before -filter_complex, and -map [v] picks that graph's output;
            // +faststart puts the file index at the start of the file.
            cmdList.append("-map").append("[v]").append("-movflags").append("+faststart").append(videoPath)
            return cmdList
        }

        //执行ffmpeg命令
        fun execCmd(cmd: CmdList, duration: Long, onEditorListener: OnEditorListener) {
            val cmds = cmd.toTypedArray()
            var cmdsStr = ""
            for (i in cmds.indices){
                cmdsStr += cmds[i]
            }
            CRGTLog.v("EpMediaF", "cmd:${cmdsStr}")
            FFmpegCmd.exec(cmds, duration, onEditorListener)
        }
    }

}
