package com.mibelio.ntt.comment;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WabCommentDetailsActivityTest {
    private static final String DETAIL = "GET /resources-app/comment/{resourceType}/reply/detail";
    private static final String REPLIES = "GET /resources-app/comment/{resourceType}/replies";

    @After
    public void tearDown() {
        AppHarness.backend().answer(DETAIL, null);
        AppHarness.backend().answer(REPLIES, null);
    }

    /** The reply the app last posted to the album comments, as the back end keeps it, or null. */
    private static JsonElement postedReply() {
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().startsWith("OBJECT /resources-app/comment/album/reply ")) return e.getValue();
        }
        return null;
    }

    @Test
    public void aCommentShowsWithItsRepliesAndTakesAReplyOfTenCharactersOrMore() {
        ContentScreens.signIn();
        AppHarness.backend().answer(DETAIL, JsonParser.parseString("{\"uid\":7,\"userName\":\"豆豆妈\",\"content\":\"故事很好听，孩子每天都要听\","
                + "\"created\":\"2024-05-01T10:00:00.000Z\",\"score\":10,\"commentCnt\":1,\"thumbCnt\":3,\"canReply\":true}"));
        AppHarness.backend().answer(REPLIES, JsonParser.parseString("{\"count\":1,\"datas\":[{\"uid\":8,\"userName\":\"乐乐爸\","
                + "\"content\":\"同感，我家也喜欢\",\"created\":\"2024-05-02T10:00:00.000Z\",\"canReply\":true}]}"));
        // As the jump code CommentDetail opens it.
        Activity comment = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), WabCommentDetailsActivity.class)
                .putExtra("comment_reply_uid", "7").putExtra("comment_reply_type", "album"));
        View screen = comment.getWindow().getDecorView();
        waitForText(screen, "故事很好听，孩子每天都要听");
        waitForText(screen, "全部回复 (1)");
        RecyclerView list = comment.findViewById(R.id.recycle_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(screen, "同感，我家也喜欢");

        EditText edit = comment.findViewById(R.id.edit_text);
        edit.setText("真好听");
        AppHarness.tap(comment.findViewById(R.id.butt_ok));
        ContentScreens.idle();
        assertNull(postedReply());

        edit.setText("这个故事我们也听了好多遍");
        AppHarness.tap(comment.findViewById(R.id.butt_ok));
        AppHarness.idleUntil(() -> postedReply() != null && edit.getText().length() == 0);
        assertEquals("这个故事我们也听了好多遍", postedReply().getAsJsonObject().get("content").getAsString());
        assertEquals(0, postedReply().getAsJsonObject().get("replyId").getAsInt());
    }
}
