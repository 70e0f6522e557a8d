// Stand-in for the Youku ups (video info) client SDK (not served here): the members this app calls.
package com.youku.upsplayer.module;

/** The ups answer for one video: its streams and the facts around it. */
public class VideoInfo {
    private Video video;
    private Show show;
    private Stream[] stream;
    private PreVideoInfo preVideoStream;
    private AfterVideoInfo afterVideoStream;
    private Controller controller;
    private Dvd dvd;
    private Fee fee;
    private Pay pay;
    private User user;
    private Trial trial;
    private Ups ups;
    private Playlog playlog;
    private PlayError error;
    private Subtitle[] subtitles;
    private Watermark[] watermarks;
    private SceneContent sceneContent;
    private VipPayInfo vip_pay_info;

    public Video getVideo() { return video; }
    public void setVideo(Video video) { this.video = video; }
    public Show getShow() { return show; }
    public void setShow(Show show) { this.show = show; }
    public Stream[] getStream() { return stream; }
    public void setStream(Stream[] stream) { this.stream = stream; }
    public PreVideoInfo getPreVideoStream() { return preVideoStream; }
    public void setPreVideoStream(PreVideoInfo preVideoStream) { this.preVideoStream = preVideoStream; }
    public AfterVideoInfo getAfterVideoStream() { return afterVideoStream; }
    public void setAfterVideoStream(AfterVideoInfo afterVideoStream) { this.afterVideoStream = afterVideoStream; }
    public Controller getController() { return controller; }
    public void setController(Controller controller) { this.controller = controller; }
    public Dvd getDvd() { return dvd; }
    public void setDvd(Dvd dvd) { this.dvd = dvd; }
    public Fee getFee() { return fee; }
    public void setFee(Fee fee) { this.fee = fee; }
    public Pay getPay() { return pay; }
    public void setPay(Pay pay) { this.pay = pay; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Trial getTrial() { return trial; }
    public void setTrial(Trial trial) { this.trial = trial; }
    public Ups getUps() { return ups; }
    public void setUps(Ups ups) { this.ups = ups; }
    public Playlog getPlaylog() { return playlog; }
    public void setPlaylog(Playlog playlog) { this.playlog = playlog; }
    public PlayError getError() { return error; }
    public void setError(PlayError error) { this.error = error; }
    public Subtitle[] getSubtitles() { return subtitles; }
    public void setSubtitles(Subtitle[] subtitles) { this.subtitles = subtitles; }
    public Watermark[] getWatermarks() { return watermarks; }
    public void setWatermarks(Watermark[] watermarks) { this.watermarks = watermarks; }
    public SceneContent getSceneContent() { return sceneContent; }
    public void setSceneContent(SceneContent sceneContent) { this.sceneContent = sceneContent; }
    public VipPayInfo getVip_pay_info() { return vip_pay_info; }
    public void setVip_pay_info(VipPayInfo vip_pay_info) { this.vip_pay_info = vip_pay_info; }
}
