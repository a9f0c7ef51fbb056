package com.mibelio.ntt.speechengine

/**
 * 语音识别引擎: records the user's voice and turns it into text.
 */
interface IAsrEngine {

    /** Starts recording. */
    fun startEngine()

    /**
     * Stops recording. With isCancel false the recording is recognised and the result goes to the
     * listener; with isCancel true it is dropped and the listener gets onAsrCancel.
     */
    fun stopEngine(isCancel: Boolean)

    fun setAsrEngineListener(listener: IAsrEngineListener?)

    interface IAsrEngineListener {
        /**
         * A recording was recognised: path is the WAV file, result the text, time its length in
         * seconds. Returns the id of this recognition session, passed on to onAsrResult.
         */
        fun onCreateSession(path: String?, result: String?, time: Float?): String?

        fun onAsrResult(sessionId: String?, result: String?)

        fun onAsrCancel()

        /** errorCode is an HTTP status or one of StreamRequest's network codes. */
        fun onAsrError(errorCode: Int, msg: String?, sessionId: String?)
    }
}
