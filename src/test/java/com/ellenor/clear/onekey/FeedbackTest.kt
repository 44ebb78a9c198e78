/*
 * Drives the feedback form through its two validation toasts and a real submit. The submit goes to
 * the API stub server, and the test then checks that the server received it.
 */
package com.ellenor.clear.onekey

import android.view.View
import android.widget.EditText
import com.ellenor.clear.onekey.apistub.ApiStubServer
import com.ellenor.clear.onekey.ui.mine.FeedbackActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class FeedbackTest : AppTest() {
    @Test
    fun feedbackValidatesThenReachesServerAndCloses() {
        val a = start(FeedbackActivity::class.java)
        val phone = a.findViewById<EditText>(R.id.et_phone)
        val idea = a.findViewById<EditText>(R.id.et_idea)
        val commit = a.findViewById<View>(R.id.tv_commit)
        // Clears toasts before each submit so toastText reports only this attempt's message.
        fun submit(p: String, c: String): String? {
            ShadowToast.reset()
            phone.setText(p); idea.setText(c)
            commit.performClick()
            idle(10)
            return toastText()
        }
        // A number one digit short is rejected.
        assertEquals("请输入正确的手机号码", submit("1380013800", "很好用"))
        // Content that is only spaces counts as empty.
        assertEquals("反馈内容或者联系人不能为空", submit("13800138000", "  "))
        assertFalse(a.isFinishing)
        // A unique content string lets the test find this submission among any others the stub has
        // recorded.
        val content = "反馈-" + System.nanoTime()
        submit("13800138000", content)
        // The screen closes after the server answers, off the main thread, so this waits in real
        // time.
        assertTrue(waitFor { a.isFinishing })
        assertEquals("提交成功", toastText())
        assertTrue(ApiStubServer.feedbackReceived().any { content in it && "13800138000" in it })
    }
}
