/*
 * Declares Retrofit endpoints for the game service, each returning an RxJava Observable of a
 * BaseDataBean wrapper around the parsed body. The GET calls send their map as query parameters
 * and the two POST calls send it as a form-encoded body. Full URLs in the annotations override any
 * base URL the Retrofit instance was built with. All calls but postSaveUserInfo reach the game
 * server; that one goes to a separate account host over HTTPS.
 */
package wo.game.zhui.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.GameCategoryList;
import wo.game.zhui.model.GameInfo;
import wo.game.zhui.model.GameLobbyList;
import wo.game.zhui.model.GameMoreList;
import wo.game.zhui.model.RankingList;

public interface GameApi {
    @GET("http://game-server.example:9001/retrieveHomePageMoreGames")
    Observable<BaseDataBean<GameMoreList>> fetchHomePageMoreGames(@QueryMap Map<String, String> map);

    @GET("http://game-server.example:9001/retrieveUserPlayHist")
    Observable<BaseDataBean<GameMoreList>> fetchUserPlayHist(@QueryMap Map<String, String> map);

    @GET("http://game-server.example:9001/retrieveSameClassMoreGames")
    Observable<BaseDataBean<GameMoreList>> fetchSameClassMoreGames(@QueryMap Map<String, String> map);

    @GET("http://game-server.example:9001/retrieveHomePage20200213")
    Observable<BaseDataBean<GameLobbyList>> fetchHomePage(@QueryMap Map<String, String> map);

    @GET("http://game-server.example:9001/retrieveGameCategories")
    Observable<BaseDataBean<GameCategoryList>> fetchGameCategories(@QueryMap Map<String, String> map);

    @GET("http://game-server.example:9001/retrieveMoreClassifiedGames")
    Observable<BaseDataBean<GameMoreList>> fetchMoreClassifiedGames(@QueryMap Map<String, String> map);


    /**
     * Each map entry becomes a form field in the request body, and the raw BaseDataBean means the
     * response payload is not parsed into a specific model type.
     */
    @FormUrlEncoded
    @POST("http://game-server.example:9001/setUserPlayHist")
    Observable<BaseDataBean> postUserPlayHist(@FieldMap Map<String, String> map);


    @GET("http://game-server.example:9001/retrieveHomePageMoreRankingList")
    Observable<BaseDataBean<RankingList>> fetchHomePageMoreRankingList(@QueryMap Map<String, String> map);


    @GET("http://game-server.example:9001/retrieveSingleGameInfo")
    Observable<BaseDataBean<GameInfo>> fetchSingleGameInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("https://account-server.example:443/saveUserInfo")
    Observable<BaseDataBean> postSaveUserInfo(@FieldMap Map<String, String> map);

}
