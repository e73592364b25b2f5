/*
 * Shows content as an arrow guide: attachments are fetched first, then the broadcast carries the
 * arrow page type and position from the post channel.
 */
package com.melmetec.tchat.policyengine.exhibit;

import android.content.Context;
import android.content.Intent;

import com.melmetec.tchat.policyengine.bean.PostChannel;

public class ArrowWindowExhibit extends AbstractExhibit{

	public ArrowWindowExhibit(PostChannel postChannel) {
		super(postChannel);
	}

	@Override
	protected void prepareContent(Context context, String policyId, String contentId) {
		// 下载或更新附件文件
		prepareAccessoryFile(context, policyId, contentId);
	}

	@Override
	protected void putIntentExtra(Intent it) {
		PostChannel.ArrowGuide guide = postChannel.getArrowGuide();
		// Without a guide the intent is still sent, just without the two arrow extras.
		if (guide == null) {
			return;
		}

		it.putExtra("br_key_channel_arrow_type", guide.getArrowGuidePageType());
		it.putExtra("br_key_channel_arrow_position", guide.getArrowGuidePosition());
	}

	@Override
	protected String getIntentAction() {
		return "action_update_policy_arrow_guide";
	}

}
