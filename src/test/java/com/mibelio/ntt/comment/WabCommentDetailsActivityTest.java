/*
 * Opens a comment's detail screen by its uid and type, then checks the minimum reply length. A
 * three-character reply is not added and the count stays at zero. A twelve-character reply clears
 * the input, raises the count to one and appears as the last row of the reply list.
 */
package com.mibelio.ntt.comment;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WabCommentDetailsActivityTest {

    @Test
    public void aCommentTakesAReplyOfTenCharactersOrMoreAndListsIt() {
        ContentScreens.signIn();
        // The comment is filed under album 1002; no album with that id is created, because only
        // the comment is read.
        long uid = AppHarness.backend().state().addComment("album", 1002, "豆豆妈", "故事很好听，孩子每天都要听", 10);
        // As the jump code CommentDetail opens it.
        Activity comment = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WabCommentDetailsActivity.class)
                .putExtra("comment_reply_uid", String.valueOf(uid)).putExtra("comment_reply_type", "album"));
        View screen = comment.getWindow().getDecorView();
        waitForText(screen, "故事很好听，孩子每天都要听");

        EditText edit = comment.findViewById(R.id.edit_text);
        // Three characters, below the required ten.
        edit.setText("真好听");
        AppHarness.tap(comment.findViewById(R.id.butt_ok));
        ContentScreens.idle();
        // The reply count is still zero after the short reply.
        assertEquals("全部回复(0)", ((TextView) comment.findViewById(R.id.tv_album_count)).getText().toString());

        edit.setText("这个故事我们也听了好多遍");
        AppHarness.tap(comment.findViewById(R.id.butt_ok));
        // The input clears once the reply has been accepted.
        AppHarness.idleUntil(() -> edit.getText().length() == 0);
        waitForText(screen, "全部回复 (1)");
        RecyclerView list = comment.findViewById(R.id.recycle_view);
        // Scrolls to the last row so that it is bound and laid out before its text is searched.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(list, "这个故事我们也听了好多遍");
    }
}
