/*
 * Provides a do-nothing base for result callbacks, with one public method per numeric id and
 * outcome, six extra result-code variants for id 10005, and ten named callbacks. Most bodies are
 * empty. Ten numbered methods pass their Message unchanged to a matching named method, which is
 * itself empty: success and failure for 10009, 10127, 10167 and 10192, and success only for 10011
 * and 10012. Control goes from a caller into a numbered method and, for those ten, one step
 * further into a named one, so a subclass can hook either level. The class has no fields, so it
 * keeps no state between calls and needs no order of calls.
 */
package com.zendevo.xiaodufosbaby.handler;

import android.os.Message;

/**
 * Base class of empty message callbacks; subclasses override the ones they need.
 */
public class MessageHandler {

    /**
     * Each onResult method is called by SdkMessageHandler for one SDK method id (arg1) and outcome.
     * Except for the few that hand over to a named callback below, each ignores its argument and
     * returns at once. A call through a plain MessageHandler,
     * or through a subclass that does not override that method, does nothing. A null msg causes no
     * error at this level, because nothing here reads it. An override that reads msg has to deal
     * with null itself.
     */
    public void onResult10000Success(Message msg) {}

    /**
     * Success and failure for an id are separate methods with no link between them. A subclass
     * that overrides onResult10000Success alone still gets this empty body for the failure
     * outcome, so each outcome it cares about must be overridden on its own.
     */
    public void onResult10000Failure(Message msg) {}

    /**
     * None of these methods is final or static, so a call through a MessageHandler reference runs
     * the override chosen at run time. A subclass method whose name or parameter type differs even
     * slightly is a new method, and such a call never reaches it.
     */
    public void onResult10001Success(Message msg) {}

    /**
     * Because every other base body is empty, an override does not need to call super, and calling it
     * changes nothing. Putting behaviour into one of these bodies would reach every subclass that
     * leaves that method alone, as well as every override that calls super.
     */
    public void onResult10001Failure(Message msg) {}

    /**
     * Every method takes one android.os.Message and returns void, so a handler reports nothing
     * back to its caller. Any result of handling has to be stored or sent on by the override
     * itself.
     */
    public void onResult10002Success(Message msg) {}

    /**
     * Because the failure bodies are empty, a failure for an id with no override is dropped at
     * this level, with no log, exception or retry.
     */
    public void onResult10002Failure(Message msg) {}

    public void onResult10003Success(Message msg) {}

    public void onResult10003Failure(Message msg) {}

    public void onResult10004Success(Message msg) {}

    public void onResult10004Failure(Message msg) {}

    /**
     * For id 10005 the class offers eight methods instead of two: the usual success and failure,
     * plus the six CodeN methods below. Each is a separate point to override.
     */
    public void onResult10005Success(Message msg) {}

    public void onResult10005Failure(Message msg) {}

    /**
     * None of the six 10005 code methods calls onResult10005Failure or any other method. Handling
     * placed in onResult10005Failure therefore does not run when one of these is invoked. Which of
     * the eight is invoked is decided by the caller, not here.
     */
    public void onResult10005Code2(Message msg) {}

    public void onResult10005Code3(Message msg) {}

    public void onResult10005Code4(Message msg) {}

    /**
     * Code10 and Code11 are separate empty methods. Overriding one does not cover the other, even
     * though their numbers are adjacent.
     */
    public void onResult10005Code10(Message msg) {}

    public void onResult10005Code11(Message msg) {}

    /**
     * The number in this name is only part of the method name. Nothing in this class reads,
     * compares or computes with it.
     */
    public void onResult10005Code267386880(Message msg) {}

    public void onResult10006Success(Message msg) {}

    public void onResult10006Failure(Message msg) {}

    public void onResult10007Success(Message msg) {}

    public void onResult10007Failure(Message msg) {}

    public void onResult10008Success(Message msg) {}

    public void onResult10008Failure(Message msg) {}

    /**
     * Forwarding step for id 10009: msg is handed unchanged to onConnectSuccess. If a subclass
     * overrides this method and leaves out super.onResult10009Success(msg), onConnectSuccess is no
     * longer reached through this method. Overriding only onConnectSuccess keeps both levels in
     * the chain.
     */
    public void onResult10009Success(Message msg) { onConnectSuccess(msg); }

    /**
     * Same two-level shape as the success case. If a subclass overrides both this method and
     * onConnectFail and calls super here, its onConnectFail runs inside this call, at the point
     * where super is called.
     */
    public void onResult10009Failure(Message msg) { onConnectFail(msg); }

    public void onResult10010Success(Message msg) {}

    public void onResult10010Failure(Message msg) {}

    /**
     * Only the success outcome of 10011 forwards. msg reaches onAudioOpened as the same object, so
     * any change an override of this method makes to msg before calling super is visible to
     * onAudioOpened.
     */
    public void onResult10011Success(Message msg) { onAudioOpened(msg); }

    /**
     * Unlike its success partner, this failure body forwards nowhere, and the class has no named
     * audio-open failure callback. A subclass must override this numbered method itself to react
     * to that outcome.
     */
    public void onResult10011Failure(Message msg) {}

    public void onResult10012Success(Message msg) { onAudioClosed(msg); }

    /**
     * The failure of 10012 also has no named counterpart; it is an empty end point like the plain
     * numbered methods.
     */
    public void onResult10012Failure(Message msg) {}

    public void onResult10013Success(Message msg) {}

    public void onResult10013Failure(Message msg) {}

    public void onResult10014Success(Message msg) {}

    public void onResult10014Failure(Message msg) {}

    public void onResult10015Success(Message msg) {}

    public void onResult10015Failure(Message msg) {}

    /**
     * The base is a concrete class, so a plain new MessageHandler() can be passed wherever a
     * MessageHandler is expected. Every call on it then returns at once with no effect, and even
     * the forwarding methods only reach empty named bodies.
     */
    public void onResult10016Success(Message msg) {}

    public void onResult10016Failure(Message msg) {}

    public void onResult10017Success(Message msg) {}

    public void onResult10017Failure(Message msg) {}

    public void onResult10018Success(Message msg) {}

    public void onResult10018Failure(Message msg) {}

    public void onResult10019Success(Message msg) {}

    public void onResult10019Failure(Message msg) {}

    public void onResult10020Success(Message msg) {}

    public void onResult10020Failure(Message msg) {}

    public void onResult10021Success(Message msg) {}

    public void onResult10021Failure(Message msg) {}

    public void onResult10022Success(Message msg) {}

    public void onResult10022Failure(Message msg) {}

    public void onResult10023Success(Message msg) {}

    public void onResult10023Failure(Message msg) {}

    public void onResult10024Success(Message msg) {}

    public void onResult10024Failure(Message msg) {}

    public void onResult10025Success(Message msg) {}

    public void onResult10025Failure(Message msg) {}

    public void onResult10026Success(Message msg) {}

    public void onResult10026Failure(Message msg) {}

    public void onResult10027Success(Message msg) {}

    public void onResult10027Failure(Message msg) {}

    public void onResult10028Success(Message msg) {}

    public void onResult10028Failure(Message msg) {}

    public void onResult10029Success(Message msg) {}

    public void onResult10029Failure(Message msg) {}

    public void onResult10030Success(Message msg) {}

    public void onResult10030Failure(Message msg) {}

    public void onResult10031Success(Message msg) {}

    public void onResult10031Failure(Message msg) {}

    public void onResult10032Success(Message msg) {}

    public void onResult10032Failure(Message msg) {}

    public void onResult10033Success(Message msg) {}

    public void onResult10033Failure(Message msg) {}

    public void onResult10034Success(Message msg) {}

    public void onResult10034Failure(Message msg) {}

    public void onResult10035Success(Message msg) {}

    public void onResult10035Failure(Message msg) {}

    public void onResult10036Success(Message msg) {}

    public void onResult10036Failure(Message msg) {}

    public void onResult10037Success(Message msg) {}

    public void onResult10037Failure(Message msg) {}

    public void onResult10038Success(Message msg) {}

    public void onResult10038Failure(Message msg) {}

    public void onResult10039Success(Message msg) {}

    public void onResult10039Failure(Message msg) {}

    public void onResult10040Success(Message msg) {}

    public void onResult10040Failure(Message msg) {}

    /**
     * An anonymous subclass can override only the few ids it needs, because every other method
     * already has a body and there is no abstract method to implement.
     */
    public void onResult10041Success(Message msg) {}

    public void onResult10041Failure(Message msg) {}

    public void onResult10042Success(Message msg) {}

    public void onResult10042Failure(Message msg) {}

    public void onResult10043Success(Message msg) {}

    public void onResult10043Failure(Message msg) {}

    public void onResult10044Success(Message msg) {}

    public void onResult10044Failure(Message msg) {}

    public void onResult10045Success(Message msg) {}

    public void onResult10045Failure(Message msg) {}

    public void onResult10046Success(Message msg) {}

    public void onResult10046Failure(Message msg) {}

    public void onResult10047Success(Message msg) {}

    public void onResult10047Failure(Message msg) {}

    public void onResult10048Success(Message msg) {}

    public void onResult10048Failure(Message msg) {}

    public void onResult10049Success(Message msg) {}

    public void onResult10049Failure(Message msg) {}

    public void onResult10050Success(Message msg) {}

    public void onResult10050Failure(Message msg) {}

    public void onResult10051Success(Message msg) {}

    public void onResult10051Failure(Message msg) {}

    public void onResult10052Success(Message msg) {}

    public void onResult10052Failure(Message msg) {}

    public void onResult10053Success(Message msg) {}

    /**
     * Methods come in id order, two per id, Success before Failure. For example,
     * onResult10053Failure sits right after onResult10053Success and before onResult10054Success.
     */
    public void onResult10053Failure(Message msg) {}

    public void onResult10054Success(Message msg) {}

    public void onResult10054Failure(Message msg) {}

    public void onResult10055Success(Message msg) {}

    public void onResult10055Failure(Message msg) {}

    public void onResult10056Success(Message msg) {}

    public void onResult10056Failure(Message msg) {}

    public void onResult10057Success(Message msg) {}

    public void onResult10057Failure(Message msg) {}

    public void onResult10058Success(Message msg) {}

    public void onResult10058Failure(Message msg) {}

    public void onResult10059Success(Message msg) {}

    public void onResult10059Failure(Message msg) {}

    public void onResult10060Success(Message msg) {}

    public void onResult10060Failure(Message msg) {}

    public void onResult10061Success(Message msg) {}

    public void onResult10061Failure(Message msg) {}

    public void onResult10062Success(Message msg) {}

    public void onResult10062Failure(Message msg) {}

    public void onResult10063Success(Message msg) {}

    public void onResult10063Failure(Message msg) {}

    public void onResult10064Success(Message msg) {}

    public void onResult10064Failure(Message msg) {}

    public void onResult10065Success(Message msg) {}

    public void onResult10065Failure(Message msg) {}

    /**
     * The class holds no reference to any caller, looper or thread. Whichever thread makes a call
     * runs the override on that thread, and this class adds no locking or hand-off.
     */
    public void onResult10066Success(Message msg) {}

    public void onResult10066Failure(Message msg) {}

    public void onResult10067Success(Message msg) {}

    public void onResult10067Failure(Message msg) {}

    public void onResult10068Success(Message msg) {}

    public void onResult10068Failure(Message msg) {}

    public void onResult10069Success(Message msg) {}

    public void onResult10069Failure(Message msg) {}

    public void onResult10070Success(Message msg) {}

    public void onResult10070Failure(Message msg) {}

    public void onResult10071Success(Message msg) {}

    public void onResult10071Failure(Message msg) {}

    public void onResult10072Success(Message msg) {}

    public void onResult10072Failure(Message msg) {}

    public void onResult10073Success(Message msg) {}

    public void onResult10073Failure(Message msg) {}

    public void onResult10074Success(Message msg) {}

    public void onResult10074Failure(Message msg) {}

    public void onResult10075Success(Message msg) {}

    public void onResult10075Failure(Message msg) {}

    public void onResult10076Success(Message msg) {}

    public void onResult10076Failure(Message msg) {}

    public void onResult10077Success(Message msg) {}

    public void onResult10077Failure(Message msg) {}

    public void onResult10078Success(Message msg) {}

    public void onResult10078Failure(Message msg) {}

    public void onResult10079Success(Message msg) {}

    public void onResult10079Failure(Message msg) {}

    public void onResult10080Success(Message msg) {}

    public void onResult10080Failure(Message msg) {}

    public void onResult10081Success(Message msg) {}

    public void onResult10081Failure(Message msg) {}

    public void onResult10082Success(Message msg) {}

    public void onResult10082Failure(Message msg) {}

    public void onResult10083Success(Message msg) {}

    public void onResult10083Failure(Message msg) {}

    public void onResult10084Success(Message msg) {}

    public void onResult10084Failure(Message msg) {}

    public void onResult10085Success(Message msg) {}

    public void onResult10085Failure(Message msg) {}

    public void onResult10086Success(Message msg) {}

    public void onResult10086Failure(Message msg) {}

    public void onResult10087Success(Message msg) {}

    public void onResult10087Failure(Message msg) {}

    public void onResult10088Success(Message msg) {}

    public void onResult10088Failure(Message msg) {}

    public void onResult10089Success(Message msg) {}

    public void onResult10089Failure(Message msg) {}

    public void onResult10090Success(Message msg) {}

    public void onResult10090Failure(Message msg) {}

    /**
     * Calls on one instance share nothing at this level, so the same handler can receive many ids
     * in any order without the base bodies affecting one another. Any state a subclass adds is its
     * own to guard.
     */
    public void onResult10091Success(Message msg) {}

    public void onResult10091Failure(Message msg) {}

    public void onResult10092Success(Message msg) {}

    public void onResult10092Failure(Message msg) {}

    public void onResult10093Success(Message msg) {}

    public void onResult10093Failure(Message msg) {}

    public void onResult10094Success(Message msg) {}

    public void onResult10094Failure(Message msg) {}

    public void onResult10095Success(Message msg) {}

    public void onResult10095Failure(Message msg) {}

    public void onResult10096Success(Message msg) {}

    public void onResult10096Failure(Message msg) {}

    public void onResult10097Success(Message msg) {}

    public void onResult10097Failure(Message msg) {}

    public void onResult10098Success(Message msg) {}

    public void onResult10098Failure(Message msg) {}

    public void onResult10099Success(Message msg) {}

    public void onResult10099Failure(Message msg) {}

    public void onResult10100Success(Message msg) {}

    public void onResult10100Failure(Message msg) {}

    public void onResult10101Success(Message msg) {}

    public void onResult10101Failure(Message msg) {}

    public void onResult10102Success(Message msg) {}

    public void onResult10102Failure(Message msg) {}

    public void onResult10103Success(Message msg) {}

    public void onResult10103Failure(Message msg) {}

    public void onResult10104Success(Message msg) {}

    public void onResult10104Failure(Message msg) {}

    public void onResult10105Success(Message msg) {}

    public void onResult10105Failure(Message msg) {}

    public void onResult10106Success(Message msg) {}

    public void onResult10106Failure(Message msg) {}

    public void onResult10107Success(Message msg) {}

    public void onResult10107Failure(Message msg) {}

    public void onResult10108Success(Message msg) {}

    public void onResult10108Failure(Message msg) {}

    public void onResult10109Success(Message msg) {}

    public void onResult10109Failure(Message msg) {}

    public void onResult10110Success(Message msg) {}

    public void onResult10110Failure(Message msg) {}

    public void onResult10111Success(Message msg) {}

    public void onResult10111Failure(Message msg) {}

    public void onResult10112Success(Message msg) {}

    public void onResult10112Failure(Message msg) {}

    public void onResult10113Success(Message msg) {}

    public void onResult10113Failure(Message msg) {}

    public void onResult10114Success(Message msg) {}

    public void onResult10114Failure(Message msg) {}

    public void onResult10115Success(Message msg) {}

    /**
     * No method here has 10116 in its name. After 10115 the next pair is 10117, so there is
     * nothing to override for that number.
     */
    public void onResult10115Failure(Message msg) {}

    public void onResult10117Success(Message msg) {}

    public void onResult10117Failure(Message msg) {}

    public void onResult10118Success(Message msg) {}

    public void onResult10118Failure(Message msg) {}

    public void onResult10119Success(Message msg) {}

    public void onResult10119Failure(Message msg) {}

    public void onResult10120Success(Message msg) {}

    public void onResult10120Failure(Message msg) {}

    public void onResult10121Success(Message msg) {}

    public void onResult10121Failure(Message msg) {}

    public void onResult10122Success(Message msg) {}

    public void onResult10122Failure(Message msg) {}

    public void onResult10123Success(Message msg) {}

    public void onResult10123Failure(Message msg) {}

    public void onResult10124Success(Message msg) {}

    public void onResult10124Failure(Message msg) {}

    public void onResult10125Success(Message msg) {}

    public void onResult10125Failure(Message msg) {}

    public void onResult10126Success(Message msg) {}

    public void onResult10126Failure(Message msg) {}

    /**
     * Forwarding step for id 10127: msg goes unchanged to onGetProductInfoSuccess. As with 10009,
     * an override of this method that skips super also skips that named callback.
     */
    public void onResult10127Success(Message msg) { onGetProductInfoSuccess(msg); }

    /**
     * Forwards to onGetProductInfoFail. That name ends in Fail, not Failed, so an override spelled
     * with Failed compiles as a new method and is never called from here.
     */
    public void onResult10127Failure(Message msg) { onGetProductInfoFail(msg); }

    public void onResult10128Success(Message msg) {}

    public void onResult10128Failure(Message msg) {}

    public void onResult10129Success(Message msg) {}

    public void onResult10129Failure(Message msg) {}

    public void onResult10130Success(Message msg) {}

    public void onResult10130Failure(Message msg) {}

    public void onResult10131Success(Message msg) {}

    public void onResult10131Failure(Message msg) {}

    public void onResult10132Success(Message msg) {}

    public void onResult10132Failure(Message msg) {}

    public void onResult10133Success(Message msg) {}

    public void onResult10133Failure(Message msg) {}

    public void onResult10134Success(Message msg) {}

    public void onResult10134Failure(Message msg) {}

    public void onResult10135Success(Message msg) {}

    public void onResult10135Failure(Message msg) {}

    public void onResult10136Success(Message msg) {}

    public void onResult10136Failure(Message msg) {}

    public void onResult10137Success(Message msg) {}

    public void onResult10137Failure(Message msg) {}

    public void onResult10138Success(Message msg) {}

    public void onResult10138Failure(Message msg) {}

    public void onResult10139Success(Message msg) {}

    public void onResult10139Failure(Message msg) {}

    public void onResult10140Success(Message msg) {}

    public void onResult10140Failure(Message msg) {}

    public void onResult10141Success(Message msg) {}

    public void onResult10141Failure(Message msg) {}

    /**
     * An override may call super at any point. For the plain numbered methods the base body is
     * empty, so placing super first or last makes no difference. In the ten forwarding methods it
     * decides when the named callback runs relative to the override's own code.
     */
    public void onResult10142Success(Message msg) {}

    public void onResult10142Failure(Message msg) {}

    public void onResult10143Success(Message msg) {}

    public void onResult10143Failure(Message msg) {}

    public void onResult10144Success(Message msg) {}

    public void onResult10144Failure(Message msg) {}

    public void onResult10145Success(Message msg) {}

    public void onResult10145Failure(Message msg) {}

    public void onResult10146Success(Message msg) {}

    public void onResult10146Failure(Message msg) {}

    public void onResult10147Success(Message msg) {}

    public void onResult10147Failure(Message msg) {}

    public void onResult10148Success(Message msg) {}

    public void onResult10148Failure(Message msg) {}

    public void onResult10149Success(Message msg) {}

    public void onResult10149Failure(Message msg) {}

    public void onResult10150Success(Message msg) {}

    public void onResult10150Failure(Message msg) {}

    public void onResult10151Success(Message msg) {}

    public void onResult10151Failure(Message msg) {}

    public void onResult10152Success(Message msg) {}

    public void onResult10152Failure(Message msg) {}

    public void onResult10153Success(Message msg) {}

    public void onResult10153Failure(Message msg) {}

    public void onResult10154Success(Message msg) {}

    public void onResult10154Failure(Message msg) {}

    public void onResult10155Success(Message msg) {}

    public void onResult10155Failure(Message msg) {}

    public void onResult10156Success(Message msg) {}

    public void onResult10156Failure(Message msg) {}

    public void onResult10157Success(Message msg) {}

    public void onResult10157Failure(Message msg) {}

    public void onResult10158Success(Message msg) {}

    public void onResult10158Failure(Message msg) {}

    public void onResult10159Success(Message msg) {}

    public void onResult10159Failure(Message msg) {}

    public void onResult10160Success(Message msg) {}

    public void onResult10160Failure(Message msg) {}

    public void onResult10161Success(Message msg) {}

    public void onResult10161Failure(Message msg) {}

    public void onResult10162Success(Message msg) {}

    public void onResult10162Failure(Message msg) {}

    public void onResult10163Success(Message msg) {}

    public void onResult10163Failure(Message msg) {}

    public void onResult10164Success(Message msg) {}

    public void onResult10164Failure(Message msg) {}

    public void onResult10165Success(Message msg) {}

    public void onResult10165Failure(Message msg) {}

    public void onResult10166Success(Message msg) {}

    public void onResult10166Failure(Message msg) {}

    /**
     * Forwarding step for id 10167: msg is handed unchanged to onSetWifiSuccess, under the same
     * super rule as the other forwarding methods.
     */
    public void onResult10167Success(Message msg) { onSetWifiSuccess(msg); }

    /**
     * Forwards to onSetWifiFailed, which ends in Failed, unlike onConnectFail and
     * onGetProductInfoFail. The exact spelling must be matched when overriding.
     */
    public void onResult10167Failure(Message msg) { onSetWifiFailed(msg); }

    public void onResult10168Success(Message msg) {}

    public void onResult10168Failure(Message msg) {}

    public void onResult10169Success(Message msg) {}

    public void onResult10169Failure(Message msg) {}

    public void onResult10170Success(Message msg) {}

    public void onResult10170Failure(Message msg) {}

    public void onResult10171Success(Message msg) {}

    public void onResult10171Failure(Message msg) {}

    public void onResult10172Success(Message msg) {}

    public void onResult10172Failure(Message msg) {}

    public void onResult10173Success(Message msg) {}

    public void onResult10173Failure(Message msg) {}

    public void onResult10174Success(Message msg) {}

    public void onResult10174Failure(Message msg) {}

    public void onResult10175Success(Message msg) {}

    public void onResult10175Failure(Message msg) {}

    public void onResult10176Success(Message msg) {}

    public void onResult10176Failure(Message msg) {}

    public void onResult10177Success(Message msg) {}

    public void onResult10177Failure(Message msg) {}

    public void onResult10178Success(Message msg) {}

    public void onResult10178Failure(Message msg) {}

    public void onResult10179Success(Message msg) {}

    public void onResult10179Failure(Message msg) {}

    public void onResult10180Success(Message msg) {}

    public void onResult10180Failure(Message msg) {}

    public void onResult10181Success(Message msg) {}

    public void onResult10181Failure(Message msg) {}

    public void onResult10182Success(Message msg) {}

    public void onResult10182Failure(Message msg) {}

    public void onResult10183Success(Message msg) {}

    public void onResult10183Failure(Message msg) {}

    public void onResult10184Success(Message msg) {}

    public void onResult10184Failure(Message msg) {}

    public void onResult10185Success(Message msg) {}

    public void onResult10185Failure(Message msg) {}

    public void onResult10186Success(Message msg) {}

    public void onResult10186Failure(Message msg) {}

    public void onResult10187Success(Message msg) {}

    public void onResult10187Failure(Message msg) {}

    public void onResult10188Success(Message msg) {}

    public void onResult10188Failure(Message msg) {}

    public void onResult10189Success(Message msg) {}

    public void onResult10189Failure(Message msg) {}

    public void onResult10190Success(Message msg) {}

    public void onResult10190Failure(Message msg) {}

    public void onResult10191Success(Message msg) {}

    public void onResult10191Failure(Message msg) {}

    /**
     * Forwarding step for id 10192 to onChangeNetModeSuccess. The Message object passed on is the
     * one received, not a new one.
     */
    public void onResult10192Success(Message msg) { onChangeNetModeSuccess(msg); }

    /**
     * Forwards to onChangeNetModeFailed, with the Failed spelling shared with the Wi-Fi failure
     * callback.
     */
    public void onResult10192Failure(Message msg) { onChangeNetModeFailed(msg); }

    public void onResult10193Success(Message msg) {}

    public void onResult10193Failure(Message msg) {}

    public void onResult10194Success(Message msg) {}

    public void onResult10194Failure(Message msg) {}

    public void onResult10195Success(Message msg) {}

    public void onResult10195Failure(Message msg) {}

    public void onResult10196Success(Message msg) {}

    public void onResult10196Failure(Message msg) {}

    public void onResult10197Success(Message msg) {}

    public void onResult10197Failure(Message msg) {}

    public void onResult10198Success(Message msg) {}

    public void onResult10198Failure(Message msg) {}

    public void onResult10199Success(Message msg) {}

    public void onResult10199Failure(Message msg) {}

    public void onResult10200Success(Message msg) {}

    public void onResult10200Failure(Message msg) {}

    public void onResult10201Success(Message msg) {}

    public void onResult10201Failure(Message msg) {}

    public void onResult10202Success(Message msg) {}

    public void onResult10202Failure(Message msg) {}

    public void onResult10203Success(Message msg) {}

    public void onResult10203Failure(Message msg) {}

    public void onResult10204Success(Message msg) {}

    public void onResult10204Failure(Message msg) {}

    public void onResult10205Success(Message msg) {}

    public void onResult10205Failure(Message msg) {}

    public void onResult10206Success(Message msg) {}

    public void onResult10206Failure(Message msg) {}

    public void onResult10207Success(Message msg) {}

    public void onResult10207Failure(Message msg) {}

    public void onResult10208Success(Message msg) {}

    public void onResult10208Failure(Message msg) {}

    public void onResult10209Success(Message msg) {}

    public void onResult10209Failure(Message msg) {}

    public void onResult10210Success(Message msg) {}

    public void onResult10210Failure(Message msg) {}

    public void onResult10211Success(Message msg) {}

    public void onResult10211Failure(Message msg) {}

    public void onResult10212Success(Message msg) {}

    public void onResult10212Failure(Message msg) {}

    public void onResult10213Success(Message msg) {}

    public void onResult10213Failure(Message msg) {}

    public void onResult10214Success(Message msg) {}

    public void onResult10214Failure(Message msg) {}

    public void onResult10215Success(Message msg) {}

    public void onResult10215Failure(Message msg) {}

    public void onResult10216Success(Message msg) {}

    public void onResult10216Failure(Message msg) {}

    /**
     * An exception thrown by an override passes straight out to the caller, because no method here
     * catches anything. This includes one thrown inside a named callback during a forwarding call.
     */
    public void onResult10217Success(Message msg) {}

    public void onResult10217Failure(Message msg) {}

    public void onResult10218Success(Message msg) {}

    public void onResult10218Failure(Message msg) {}

    public void onResult10219Success(Message msg) {}

    public void onResult10219Failure(Message msg) {}

    public void onResult10220Success(Message msg) {}

    public void onResult10220Failure(Message msg) {}

    public void onResult10221Success(Message msg) {}

    public void onResult10221Failure(Message msg) {}

    public void onResult10222Success(Message msg) {}

    public void onResult10222Failure(Message msg) {}

    public void onResult10223Success(Message msg) {}

    public void onResult10223Failure(Message msg) {}

    public void onResult10224Success(Message msg) {}

    public void onResult10224Failure(Message msg) {}

    public void onResult10225Success(Message msg) {}

    public void onResult10225Failure(Message msg) {}

    public void onResult10226Success(Message msg) {}

    public void onResult10226Failure(Message msg) {}

    public void onResult10227Success(Message msg) {}

    public void onResult10227Failure(Message msg) {}

    public void onResult10228Success(Message msg) {}

    public void onResult10228Failure(Message msg) {}

    public void onResult10229Success(Message msg) {}

    public void onResult10229Failure(Message msg) {}

    public void onResult10230Success(Message msg) {}

    public void onResult10230Failure(Message msg) {}

    public void onResult10231Success(Message msg) {}

    public void onResult10231Failure(Message msg) {}

    public void onResult10232Success(Message msg) {}

    public void onResult10232Failure(Message msg) {}

    public void onResult10233Success(Message msg) {}

    public void onResult10233Failure(Message msg) {}

    public void onResult10234Success(Message msg) {}

    public void onResult10234Failure(Message msg) {}

    public void onResult10235Success(Message msg) {}

    public void onResult10235Failure(Message msg) {}

    public void onResult10236Success(Message msg) {}

    public void onResult10236Failure(Message msg) {}

    public void onResult10237Success(Message msg) {}

    public void onResult10237Failure(Message msg) {}

    /**
     * Each id in the range has exactly one Success and one Failure method named after it; 10005
     * has six more. Searching for the number finds every hook for that id.
     */
    public void onResult10238Success(Message msg) {}

    /**
     * The methods are named by SDK method id, 10000 to 10238, and outcome, 482 in all. The name
     * says nothing about what msg holds.
     */
    public void onResult10238Failure(Message msg) {}

    /**
     * Named callbacks: 10009 open video (connect), 10011 open audio, 10012 close audio, 10127 get
     * device (product) info, 10167 set Wi-Fi, 10192 change network mode.
     */
    public void onConnectSuccess(Message msg) {}

    /**
     * Within this class, only onResult10009Failure calls this method. Because it is public, other
     * code can also call it directly, which bypasses onResult10009Failure and any override of it.
     */
    public void onConnectFail(Message msg) {}

    /**
     * Reached here only from onResult10011Success, with the same msg reference that method
     * received.
     */
    public void onAudioOpened(Message msg) {}

    /**
     * If a subclass overrides both onResult10012Success, with a super call, and this method, both
     * run for one call. The numbered override runs up to its super call, then this one, then the
     * rest of the numbered override.
     */
    public void onAudioClosed(Message msg) {}

    /**
     * Called only from onResult10127Success in this class. Overriding this method alone is enough
     * to see that outcome, as long as no subclass level overrides onResult10127Success without
     * super.
     */
    public void onGetProductInfoSuccess(Message msg) {}

    /**
     * Called only from onResult10127Failure. The name ends in Fail, matching onConnectFail.
     */
    public void onGetProductInfoFail(Message msg) {}

    /**
     * Called only from onResult10167Success, with msg passed through unchanged.
     */
    public void onSetWifiSuccess(Message msg) {}

    /**
     * Called only from onResult10167Failure. An override named onSetWifiFail would be a separate
     * method that nothing here calls.
     */
    public void onSetWifiFailed(Message msg) {}

    /**
     * Called only from onResult10192Success. Like every named callback, its base body is empty, so
     * calling super from an override has no effect.
     */
    public void onChangeNetModeSuccess(Message msg) {}

    /**
     * Called only from onResult10192Failure. This is the last of the ten named callbacks, each
     * reached from exactly one numbered method.
     */
    public void onChangeNetModeFailed(Message msg) {}

}
