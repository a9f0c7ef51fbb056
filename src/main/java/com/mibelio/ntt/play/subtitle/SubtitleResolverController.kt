/*
 * Builds the subtitle pipeline: it picks a cached file or downloads a new one, then reads it into
 * lines with the encryption flag. It hands those lines to a parser chosen by mimeType and wraps
 * the result in a Subtitle. Every stage is moved onto the io scheduler. An empty read ends the
 * stream with an error instead of a value.
 */
package com.mibelio.ntt.play.subtitle

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

object SubtitleResolverController {

    private val mSubtitleDownloader = SubtitleDownloader()
    private val mSubtitleFileReader = SubtitleFileReader()

    fun resolveSubtitle(params: SubtitleParams): Observable<Subtitle> {
        LogUtils.i("SubtitleResolverController", "开始下载解析歌词...")
        return Observable.just(params)
            .observeOn(Schedulers.io())
            .flatMap { getSubtitleFile(it) }
            .observeOn(Schedulers.io())
            .flatMap {
                val resolverLines = mSubtitleFileReader.readSubtitleFile(it, params.isEncrypted)
                Observable.just(resolverLines)
            }.observeOn(Schedulers.io())
            .flatMap { resolverLines ->
                getResolverSubtitle(resolverLines, params)
            }
    }

    private fun getResolverSubtitle(resolverLines: List<String>, params: SubtitleParams): Observable<Subtitle> {
        // An empty line list emits a bare Throwable, so subscribers must handle onError rather
        // than expect an empty Subtitle.
        return if (resolverLines.isNotEmpty()) {
            // Any mimeType other than srt or lrc falls back to the plain text resolver.
            val resolverSubtitle = when (params.mimeType) {
                "srt" -> SrtSubtitleResolver(resolverLines).resolveSubtitle()
                "lrc" -> LrcSubtitleResolver(
                    resolverLines,
                    params.enableSubtitle
                ).resolveSubtitle()
                else -> TxtSubtitleResolver(resolverLines).resolveSubtitle()
            }
            Observable.just(Subtitle(params.uid, resolverSubtitle, params.updated, params.enableRepeatRead))
        } else {
            Observable.error(Throwable())
        }
    }

    private fun getSubtitleFile(params: SubtitleParams): Observable<File> {
        return when {
            FileUtils.isFileExists(params.savePath) -> {
                val subtitleFile = File(params.savePath)
                // The cached file is downloaded again only when params.updated is at or after its
                // last-modified time and the network is up; offline, the existing copy is used.
                if (params.updated >= subtitleFile.lastModified() && NetworkUtils.isConnected()) {
                    mSubtitleDownloader.downloadSubtitle(params.url, params.savePath)
                } else {
                    Observable.just(subtitleFile)
                }
            }
            else -> mSubtitleDownloader.downloadSubtitle(params.url, params.savePath)
        }
    }
}
