/*
 * Renders a travel notification card (plane, hotel, train or car) from a template message and
 * opens the card's action links in the in-app browser. onInflateView inflates the card layout,
 * onFindViewById caches its views, and onSetUpView parses the message into travelContent and the
 * hotel, car or trains fields, then fills the card from them. travelContent is kept after the bind
 * because clickListener reads action URLs from it later. A click first marks the message played,
 * which greys the card's texts on the next bind. The uaid constructor also resolves robotItem,
 * whose applet identity goes along with each opened page.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.chatui.R;
import com.melmetec.chatui.bean.CarInfo;
import com.melmetec.chatui.bean.HotelInfo;
import com.melmetec.chatui.bean.TrainInfo;
import com.melmetec.chatui.bean.TravelActions;
import com.melmetec.chatui.bean.TravelDisplayContent;
import com.melmetec.chatui.bean.TravelStatus;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.TextAndPictureUtil;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSMelmetecNotify;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.JsonTools;

import java.util.List;
import java.util.Map;

/**
 * 出行消息
 */
public class EaseChatRowTravel extends BaseEaseChatRow {
    /**
     * Wraps the hotel, car and train detail blocks; it is shown only when the parsed content
     * carries details.
     */
    private LinearLayout details;
    private TextView titleText;
    private View tipView;
    private TextView tipText;
    private TextView tripStandard;
    private TextView tripReason;
    private TextView origin;
    private TextView destination;
    private TextView startTime;
    private TextView endTime;
    private TextView transport;
    private TextView transportDetail;
    private TextView startDate;
    private TextView endDate;
    private ImageView transportImg;
    private TextView hotelName;
    private TextView hotelType;
    private TextView hotelAddress;
    /**
     * urlOne belongs to the single-action layout; urlTwo and urlThree belong to the two-action
     * layout.
     */
    private TextView urlOne;
    private TextView urlTwo;
    private TextView urlThree;
    private TextView checkNumberOne;
    private TextView trainNumberOne;
    private TextView trainNameOne;
    private TextView checkNumberTwo;
    private TextView trainNumberTwo;
    private TextView trainNameTwo;
    private RelativeLayout headLayout;
    private RelativeLayout trainTitleOne;
    private RelativeLayout trainTitleTwo;
    private RelativeLayout trainTitleThree;
    private LinearLayout hotelDetail;
    private FrameLayout trainDetails;
    private RelativeLayout urlActionOne;
    private LinearLayout urlActionTwo;
    private LinearLayout transportInfo;
    /**
     * Set by onSetUpView from the details JSON according to the template number; each bind first
     * clears all three.
     */
    private HotelInfo hotel;
    private CarInfo car;
    private List<TrainInfo> trains;
    /**
     * Host applet whose UAId and name are added to the browser bundle when a link opens.
     */
    protected BaseApplet robotItem;

    /**
     * Held after the bind so clickListener reads the actions of the message this row currently
     * shows.
     */
    TravelDisplayContent travelContent;

    public EaseChatRowTravel(Context context) {
        super(context);
    }

    @Override
    protected void onFindViewById() {
        // Every id looked up here comes from the layout inflated in onInflateView, so these
        // lookups fail with a null or wrong view if the two fall out of step.
        headLayout = (RelativeLayout) findViewById(R.id.travel_head);
        trainTitleOne = (RelativeLayout)findViewById(R.id.train_title_one);
        trainTitleTwo = (RelativeLayout)findViewById(R.id.train_title_two);
        trainTitleThree = (RelativeLayout)findViewById(R.id.train_title_three);
        hotelDetail = (LinearLayout)findViewById(R.id.hotel_detail);
        trainDetails = (FrameLayout)findViewById(R.id.train_details);
        urlActionOne = (RelativeLayout)findViewById(R.id.url_action_one);
        urlActionTwo = (LinearLayout)findViewById(R.id.url_action_two);
        transportInfo = (LinearLayout)findViewById(R.id.transport_info);
        details = (LinearLayout)findViewById(R.id.details);
        titleText = (TextView)findViewById(R.id.travel_title);
        tipView = findViewById(R.id.travel_tip);
        tipText = (TextView)findViewById(R.id.tip_text);
        tripStandard = (TextView)findViewById(R.id.trip_standard);
        tripReason = (TextView)findViewById(R.id.trip_reason);
        origin = (TextView)findViewById(R.id.origin);
        destination = (TextView)findViewById(R.id.destination);
        startTime = (TextView)findViewById(R.id.startTime);
        endTime = (TextView)findViewById(R.id.endTime);
        transport = (TextView)findViewById(R.id.transport);
        transportDetail = (TextView)findViewById(R.id.transportDetail);
        startDate = (TextView)findViewById(R.id.startDate);
        endDate = (TextView)findViewById(R.id.endDate);
        transportImg = (ImageView)findViewById(R.id.transport_img);
        hotelName = (TextView)findViewById(R.id.hotel_name);
        hotelType = (TextView)findViewById(R.id.hotel_tpye);
        hotelAddress = (TextView)findViewById(R.id.hotel_address);
        urlOne = (TextView) findViewById(R.id.url_one);
        urlTwo =  (TextView) findViewById(R.id.url_two);
        urlThree =  (TextView) findViewById(R.id.url_three);
        checkNumberOne =  (TextView)findViewById(R.id.check_number_one);
        trainNumberOne =  (TextView)findViewById(R.id.train_number_one);
        trainNameOne =  (TextView)findViewById(R.id.train_name_one);
        checkNumberTwo =  (TextView)findViewById(R.id.check_number_two);
        trainNumberTwo =  (TextView)findViewById(R.id.train_number_two);
        trainNameTwo =  (TextView)findViewById(R.id.train_name_two);
    }

    @Override
    protected void onInflateView() {
        // The receive layout is used whatever the message direction.
        inflater.inflate(R.layout.ss_ease_row_receive_travel, this);
    }

    @Override
    protected void onSetUpView() {
        // The cast requires the message content to be an SSChatMessageTemplate. CONTENT is parsed
        // twice: first as JSON for an SSContextTextBody, then that body's text as JSON for
        // TravelDisplayContent.
        SSChatMessageTemplate messageTemplate = (SSChatMessageTemplate)(message.getMsgContentDO());
        Map<String,String> map = messageTemplate.getContentData().getDisplayData();
        String json = map.get("CONTENT");
        // A reused row drops what the message it showed before had set.
        travelContent = null;
        hotel = null;
        car = null;
        trains = null;
        if (!TextUtils.isEmpty(json)){
            SSContextTextBody textBody = JsonTools.json2BeanObject(json,SSContextTextBody.class);
            String content = textBody.getText();
            if (!TextUtils.isEmpty(content)) {
                travelContent =  JsonTools.json2BeanObject(content, TravelDisplayContent.class);
            }
        }
        // The avatar is hidden on every bind, including when no travel content could be parsed.
        userAvatarView.setVisibility(GONE);
        // travelContent stays null when CONTENT or its text is empty: the row keeps its layout.
        if (travelContent == null) {
            return;
        }
        // The template number picks the header art and how the details JSON is parsed: 1 plane, 2
        // hotel, 3 train, 4 car. Any other value keeps the layout's default header.
        switch (travelContent.getTemplate()) {
            case 1:
                headLayout.setBackgroundResource(R.drawable.img_msg_plane);
                transportImg.setBackgroundResource(R.drawable.icon_plain_jingting);
                break;
            case 2:
                headLayout.setBackgroundResource(R.drawable.img_msg_hotel);
                if (travelContent.getDetails()!=null) {
                    // Details are turned back into a JSON string and read as a list; only the
                    // first hotel is kept.
                    List<HotelInfo> hotels = JsonTools.jsonToList(travelContent.getDetails().toString(), HotelInfo.class);
                    hotel = hotels.get(0);
                }
                break;
            case 3:
                headLayout.setBackgroundResource(R.drawable.img_msg_train);
                transportImg.setBackgroundResource(R.drawable.icon_train_jingting);
                if (travelContent.getDetails()!=null) {
                    // The whole train list is kept; the size branches further down decide how many
                    // rows are filled.
                    trains = JsonTools.jsonToList(travelContent.getDetails().toString(), TrainInfo.class);
                }
                break;
            case 4:
                headLayout.setBackgroundResource(R.drawable.img_msg_car);
               if (travelContent.getDetails()!=null){
                    // As with hotels, only the first car of the list is used.
                    List<CarInfo> cars = JsonTools.jsonToList(travelContent.getDetails().toString(), CarInfo.class);
                    car = cars.get(0);
               }
                break;
        }
        titleText.setText(travelContent.getTitle());
        // Each status field drives its own view: an empty or null value hides it, and a non-empty
        // value shows it with the text. Without a status object, all three views are hidden.
        if (travelContent.getTravelStatus()!=null){
            TravelStatus status = travelContent.getTravelStatus();
            if (TextUtils.isEmpty(status.getDescription())){
                tipView.setVisibility(GONE);
            }else {
                tipView.setVisibility(VISIBLE);
                String desc = status.getDescription();
                // The description is shown with an icon drawable, built by TextAndPictureUtil.
                tipText.setText(TextAndPictureUtil.getText(mContext,desc, R.drawable.icon_msg_sendfailed));
            }
            if (TextUtils.isEmpty(status.getTripStandard())){
                tripStandard.setVisibility(GONE);
            }else {
                tripStandard.setVisibility(VISIBLE);
                String trip = status.getTripStandard();
                tripStandard.setText(trip);
            }
            if (TextUtils.isEmpty(status.getExceptionReason())){
                tripReason.setVisibility(GONE);
            }else {
                tripReason.setVisibility(VISIBLE);
                String reason = status.getExceptionReason();
                tripReason.setText(reason);
            }

        }else {
            tipView.setVisibility(GONE);
            tripStandard.setVisibility(GONE);
            tripReason.setVisibility(GONE);
        }
        // For the car template (4), an empty origin shows the fixed label "车型" instead of being
        // hidden; the destination gets "费用" in the same way.
        if (TextUtils.isEmpty(travelContent.getOrigin())){
            origin.setVisibility(GONE);
            if (travelContent.getTemplate() == 4){
                origin.setVisibility(VISIBLE);
                origin.setText("车型");
            }
        }else {
            origin.setVisibility(VISIBLE);
            origin.setText(travelContent.getOrigin());
        }
        if (TextUtils.isEmpty(travelContent.getDestination())){
            destination.setVisibility(GONE);
            if (travelContent.getTemplate() == 4){
                destination.setVisibility(VISIBLE);
                destination.setText("费用");
            }
        }else {
            destination.setVisibility(VISIBLE);
            destination.setText(travelContent.getDestination());
        }
        if (TextUtils.isEmpty(travelContent.getStartTime())){
            startTime.setVisibility(GONE);
        }else {
            startTime.setVisibility(VISIBLE);
            startTime.setText(travelContent.getStartTime());
        }
        if (TextUtils.isEmpty(travelContent.getEndTime())){
            endTime.setVisibility(GONE);
        }else {
            endTime.setVisibility(VISIBLE);
            endTime.setText(travelContent.getEndTime());
        }
        if (TextUtils.isEmpty(travelContent.getStartDate())){
            startDate.setVisibility(GONE);
        }else {
            startDate.setVisibility(VISIBLE);
            startDate.setText(travelContent.getStartDate());
        }
        if (TextUtils.isEmpty(travelContent.getEndDate())){
            endDate.setVisibility(GONE);
        }else {
            endDate.setVisibility(VISIBLE);
            endDate.setText(travelContent.getEndDate());
        }
        // The transport row is hidden as a whole when transport is empty. transportDetail's own
        // visibility is only updated when transport is present.
        if (TextUtils.isEmpty(travelContent.getTransport())){
            transportInfo.setVisibility(GONE);
        }else {
            transportInfo.setVisibility(VISIBLE);
            transport.setText(travelContent.getTransport());
            if (TextUtils.isEmpty(travelContent.getTransportDetail())){
                transportDetail.setVisibility(GONE);
            }else {
                transportDetail.setVisibility(VISIBLE);
                transportDetail.setText(travelContent.getTransportDetail());
            }
        }
        // Only the one of hotel, car and trains that this message's template parsed is set.
        if (travelContent.getDetails()!=null){
            details.setVisibility(VISIBLE);
           // Hotel and car share the hotel views. A car puts its end address into hotelType and
           // its order time into hotelAddress, so the line order differs from the hotel case.
           if (hotel!=null){
               hotelDetail.setVisibility(VISIBLE);
               trainDetails.setVisibility(GONE);
               hotelName.setText("酒店名称：" + hotel.getHotelName());
               hotelAddress.setText("地        址：" + hotel.getHotelAddress());
               hotelType.setText("房        型：" + hotel.getHotelType());
           }
            if (car!=null){
                hotelDetail.setVisibility(VISIBLE);
                trainDetails.setVisibility(GONE);
                hotelName.setText("起点："+car.getStartAddress());
                hotelType.setText("终点："+car.getEndAddress());
                hotelAddress.setText("时间："+car.getCreateOrderTime());
            }
            if (trains!=null){
                hotelDetail.setVisibility(GONE);
                trainDetails.setVisibility(VISIBLE);
                // One train fills the first row, and two trains fill the first two rows. An empty
                // list matches none of the branches and leaves the row visibility as the previous
                // bind set it.
                if (trains.size()==1){
                    trainTitleOne.setVisibility(VISIBLE);
                    trainTitleTwo.setVisibility(GONE);
                    trainTitleThree.setVisibility(GONE);
                    TrainInfo train = trains.get(0);
                    checkNumberOne.setText(train.getWicket());
                    // The seat line is the seat type, two spaces, then the seat number.
                    trainNumberOne.setText(train.getSeatType() + "  " + train.getSeatNo());
                    trainNameOne.setText(train.getPassengerName());
                }else if (trains.size() == 2){
                    trainTitleOne.setVisibility(VISIBLE);
                    trainTitleTwo.setVisibility(VISIBLE);
                    trainTitleThree.setVisibility(GONE);
                    TrainInfo train = trains.get(0);
                    checkNumberOne.setText(train.getWicket());
                    trainNumberOne.setText(train.getSeatType() + "  " + train.getSeatNo());
                    trainNameOne.setText(train.getPassengerName());
                    TrainInfo train2 = trains.get(1);
                    checkNumberTwo.setText(train2.getWicket());
                    trainNumberTwo.setText(train2.getSeatType() + "  " + train2.getSeatNo());
                    trainNameTwo.setText(train2.getPassengerName());
                }else if (trains.size() > 2){
                    trainTitleOne.setVisibility(VISIBLE);
                    trainTitleTwo.setVisibility(VISIBLE);
                    trainTitleThree.setVisibility(VISIBLE);
                    TrainInfo train = trains.get(0);
                    checkNumberOne.setText(train.getWicket());
                    trainNumberOne.setText(train.getSeatType() + "  " + train.getSeatNo());
                    trainNameOne.setText(train.getPassengerName());
                    TrainInfo train2 = trains.get(1);
                    checkNumberTwo.setText(train2.getWicket());
                    trainNumberTwo.setText(train2.getSeatType() + "  " +train2.getSeatNo());
                    trainNameTwo.setText(train2.getPassengerName());
                }
            }
        }else {
            details.setVisibility(GONE);
        }
        // No action hides both button layouts; one action shows the wide single button; two show
        // the split pair. More than two leave both layouts in their previous visibility.
        if (travelContent.getActions() == null || travelContent.getActions().isEmpty()){
            urlActionOne.setVisibility(GONE);
            urlActionTwo.setVisibility(GONE);
        }else if (travelContent.getActions().size() == 1){
            urlActionOne.setVisibility(VISIBLE);
            urlActionTwo.setVisibility(GONE);
            TravelActions actions = travelContent.getActions().get(0);
            urlOne.setText(actions.getUrlName());

        }else if (travelContent.getActions().size() == 2){
            urlActionOne.setVisibility(GONE);
            urlActionTwo.setVisibility(VISIBLE);
            TravelActions actions = travelContent.getActions().get(0);
            urlTwo.setText(actions.getUrlName());
            TravelActions actions2 = travelContent.getActions().get(1);
            urlThree.setText(actions2.getUrlName());
        }
        // Both helpers run on every bind, so a reused row gets the colour and click state of the
        // new message.
        applyPlayedColor();
        bindActionClicks();
    }

    @Override
    protected void onUpdateView() {
        super.updateView();
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * One listener is shared by urlActionOne, urlTwo and urlThree, and the view id picks the
     * action index. If no id matches, url stays empty and no page opens, though the message is
     * still marked played.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            String url = "";
            if (viewId == urlActionOne.getId()) {
                TravelActions actions = travelContent.getActions().get(0);
                url = actions.getUrl();
            }
            // urlTwo and urlThree show the first and second action
            if (viewId == urlTwo.getId()) {
                TravelActions actions = travelContent.getActions().get(0);
                url = actions.getUrl();
            }
            if (viewId == urlThree.getId()) {
                TravelActions actions = travelContent.getActions().get(1);
                url = actions.getUrl();
            }
            // Marking happens before the URL check, so a click counts as a read even when no page
            // can be opened.
            markPlayed();
            IBrowser browser = BaseApp.getBrowser();
            if (browser != null && !TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                // The URL passes through compatibleUrl before it is handed to the browser.
                bundle.putString(IntentParam.KEY_URL, compatibleUrl(url));
                // robotItem is resolved by the uaid constructor only; a row built with the other
                // constructor opens the page without its host applet.
                if (robotItem != null) {
                    bundle.putLong(IntentParam.HOST_APPUAIUD, robotItem.getRobotItem().getAppUAId());
                    bundle.putString(IntentParam.HOST_APPName, robotItem.getRobotItem().getAppName());
                }
                browser.openBrowser(mContext, 0L, bundle);
            }
        }
    };

    private void applyPlayedColor() {
        // Only a played message (isArcPlayed 1) is recoloured; an unplayed one keeps the colours
        // it already has.
        if (message.getIsArcPlayed() == 1) {
            tipText.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            tripStandard.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            startTime.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            endTime.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            urlOne.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            urlTwo.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            urlThree.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            checkNumberOne.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            trainNumberOne.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            trainNameOne.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            checkNumberTwo.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            trainNumberTwo.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
            trainNameTwo.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
        }
    }

    private void bindActionClicks() {
        urlActionOne.setOnClickListener(clickListener);
        urlTwo.setOnClickListener(clickListener);
        urlThree.setOnClickListener(clickListener);
    }

    /**
     * Changes the flag from 0 to 1 on the message and reports it through ChatView.setStatus. A
     * message that is already played skips the report, so repeated clicks send it only once.
     */
    private void markPlayed() {
        if (message.getIsArcPlayed() == 0) {
            message.setIsArcPlayed(1);
            ChatView.getInstance().setStatus(message.getMsgId(), 2, 1);
        }
    }
    /**
     * A row built with this constructor keeps robotItem null.
     */
    public EaseChatRowTravel(Context context, ChatViewModel message, int position, BaseAdapter adapter, ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, popupMenuProvider);
    }

    public EaseChatRowTravel(Context context, ChatViewModel message, int position, BaseAdapter adapter, String uaid, ChatPopupMenuProvider popupMenuProvider) {
        super(context, message, position, adapter, uaid, popupMenuProvider);
        // uaid must be a decimal long; otherwise Long.parseLong throws NumberFormatException
        // before any fallback runs.
        this.robotItem = ChatView.getInstance().getAppPluginItem(Long.parseLong(uaid));
        if (this.robotItem == null) {
            // The fallback looks up the applet by the sender's UAId. It requires the message's
            // base context to be an SSMelmetecNotify, or the cast throws.
            SSMelmetecNotify melmetecNotify = (SSMelmetecNotify) message.getBaseContext();
            this.robotItem = ChatView.getInstance().getAppPluginItem(melmetecNotify.getFromUAId());
        }
    }
}
