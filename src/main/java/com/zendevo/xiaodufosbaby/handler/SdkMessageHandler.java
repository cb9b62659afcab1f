/*
 * Routes result messages from an SDK to a MessageHandler callback, on the thread whose Looper this
 * Handler is bound to. handleMessage reads the method ID from arg1 and the result code from what,
 * and logs both. It then passes the message to a private helper chosen by arg1. Each helper turns
 * the result code into exactly one callback: zero calls the Success method and any other value
 * calls the Failure method. The exception is method 10005, which also has its own callbacks for
 * several specific codes. The callback is fixed at construction and shared by every helper; when
 * it is null, every message is ignored without logging.
 */
package com.zendevo.xiaodufosbaby.handler;

import android.os.Handler;
import android.os.Message;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * Android Handler subclass whose implicit no-argument super() binds it to the Looper of the
 * constructing thread. Every callback method therefore runs on that thread, and that thread must
 * already have a Looper when the constructor is called.
 */
public class SdkMessageHandler extends Handler
{
    /**
     * Receiver of every dispatched result. It is assigned only in the constructor and never
     * replaced, so one instance always reports to the same MessageHandler. A null value turns
     * handleMessage into a no-op.
     */
    private MessageHandler callback;
    
    /**
     * Stores the callback as given, with no null check. Passing null is accepted and makes the
     * handler drop every message, because handleMessage tests the field before doing anything
     * else.
     */
    public SdkMessageHandler(MessageHandler callback)
    {
        this.callback = callback;
    }
    
    /**
     * Pattern shared by the per-method helpers: a result code of zero in msg.what means success,
     * and every other value, negatives included, means failure. For example, what = 0 calls
     * onResult10026Success, while what = 1 and what = -1 both call onResult10026Failure. The
     * Message is passed through unchanged, so the callback can read arg2, obj or getData() itself.
     */
    private void handleResult10026(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10026Success(msg);
                break;
            default:
                callback.onResult10026Failure(msg);
                break;
        }
    }
    
    /**
     * Only msg.what is inspected here, because arg1 has already been matched to 10027 by
     * handleMessage. The helper never rechecks which method produced the result, so calling it
     * from another case would report under the wrong method.
     */
    private void handleResult10027(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10027Success(msg);
                break;
            default:
                callback.onResult10027Failure(msg);
                break;
        }
    }
    
    /**
     * Reached only from the 10028 case of handleMessage. A what of 0 reaches onResult10028Success,
     * and a what such as 2 reaches onResult10028Failure, which must read msg.what itself if it
     * needs to tell failure codes apart.
     */
    private void handleResult10028(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10028Success(msg);
                break;
            default:
                callback.onResult10028Failure(msg);
                break;
        }
    }
    
    /**
     * The callback runs synchronously inside handleMessage. A slow onResult10029Success or
     * onResult10029Failure delays every later message queued on the same Looper.
     */
    private void handleResult10029(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10029Success(msg);
                break;
            default:
                callback.onResult10029Failure(msg);
                break;
        }
    }
    
    /**
     * An exception thrown by either 10030 callback is not caught anywhere on this path. It
     * propagates out of handleMessage to the Looper's dispatch loop.
     */
    private void handleResult10030(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10030Success(msg);
                break;
            default:
                callback.onResult10030Failure(msg);
                break;
        }
    }
    
    private void handleResult10031(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10031Success(msg);
                break;
            default:
                callback.onResult10031Failure(msg);
                break;
        }
    }
    
    /**
     * Result code 0 is the only success value for 10032. Even a positive code such as 1 is
     * reported through onResult10032Failure.
     */
    private void handleResult10032(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10032Success(msg);
                break;
            default:
                callback.onResult10032Failure(msg);
                break;
        }
    }
    
    private void handleResult10033(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                callback.onResult10033Success(msg);
                break;
            default:
                callback.onResult10033Failure(msg);
                break;
        }
    }
    
    /**
     * The two-way branch here neither retries nor translates the result code. The callback sees
     * msg.what exactly as it arrived.
     */
    private void handleResult10034(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10034Success(msg);
                break;
            default:
            	callback.onResult10034Failure(msg);
                break;
        }
    }
    private void handleResult10035(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10035Success(msg);
                break;
            default:
            	callback.onResult10035Failure(msg);
                break;
        }
    }
    private void handleResult10036(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10036Success(msg);
                break;
            default:
            	callback.onResult10036Failure(msg);
                break;
        }
    }
    /**
     * For method 10037, what = 0 gives onResult10037Success and what = 4 gives
     * onResult10037Failure. There is no third outcome, since default catches every nonzero value.
     */
    private void handleResult10037(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10037Success(msg);
                break;
            default:
            	callback.onResult10037Failure(msg);
                break;
        }
    }
    private void handleResult10038(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10038Success(msg);
                break;
            default:
            	callback.onResult10038Failure(msg);
                break;
        }
    }
    private void handleResult10039(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10039Success(msg);
                break;
            default:
            	callback.onResult10039Failure(msg);
                break;
        }
    }
    private void handleResult10040(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10040Success(msg);
                break;
            default:
            	callback.onResult10040Failure(msg);
                break;
        }
    }
    private void handleResult10041(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10041Success(msg);
                break;
            default:
            	callback.onResult10041Failure(msg);
                break;
        }
    }
    /**
     * Method 10042 follows the same zero/nonzero rule. A failure callback that keeps the Message
     * object must copy its fields first, because the Looper recycles the message once
     * handleMessage returns.
     */
    private void handleResult10042(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10042Success(msg);
                break;
            default:
            	callback.onResult10042Failure(msg);
                break;
        }
    }
    private void handleResult10043(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10043Success(msg);
                break;
            default:
            	callback.onResult10043Failure(msg);
                break;
        }
    }
    private void handleResult10044(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10044Success(msg);
                break;
            default:
            	callback.onResult10044Failure(msg);
                break;
        }
    }
    private void handleResult10045(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10045Success(msg);
                break;
            default:
            	callback.onResult10045Failure(msg);
                break;
        }
    }
    private void handleResult10046(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10046Success(msg);
                break;
            default:
            	callback.onResult10046Failure(msg);
                break;
        }
    }
    private void handleResult10047(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10047Success(msg);
                break;
            default:
            	callback.onResult10047Failure(msg);
                break;
        }
    }
    /**
     * For 10048, both branches hand over the same msg instance. Success and failure differ only in
     * which callback method runs, not in what data it receives.
     */
    private void handleResult10048(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10048Success(msg);
                break;
            default:
            	callback.onResult10048Failure(msg);
                break;
        }
    }
    private void handleResult10049(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10049Success(msg);
                break;
            default:
            	callback.onResult10049Failure(msg);
                break;
        }
    }
    private void handleResult10050(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10050Success(msg);
                break;
            default:
            	callback.onResult10050Failure(msg);
                break;
        }
    }
    /**
     * Last helper of the run covering method IDs 10026 to 10051. Helpers are declared in runs
     * rather than in numeric order, which has no effect on behavior because dispatch goes through
     * the explicit case labels in handleMessage.
     */
    private void handleResult10051(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10051Success(msg);
                break;
            default:
            	callback.onResult10051Failure(msg);
                break;
        }
    }
    /**
     * Helper for 10000, the first case in handleMessage. Result code 0 calls onResult10000Success
     * and anything else calls onResult10000Failure, so a caller that wants different handling per
     * failure code must branch on msg.what inside the failure method.
     */
    private void handleResult10000(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10000Success(msg);
                break;
            default:
            	callback.onResult10000Failure(msg);
                break;
        }
    }
    /**
     * Begins the run for IDs 10078 to 10103. For example, what = 0 gives onResult10078Success and
     * what = 3 gives onResult10078Failure.
     */
    private void handleResult10078(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10078Success(msg);
                break;
            default:
            	callback.onResult10078Failure(msg);
                break;
        }
    }
    private void handleResult10079(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10079Success(msg);
                break;
            default:
            	callback.onResult10079Failure(msg);
                break;
        }
    }
    private void handleResult10080(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10080Success(msg);
                break;
            default:
            	callback.onResult10080Failure(msg);
                break;
        }
    }
    private void handleResult10081(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10081Success(msg);
                break;
            default:
            	callback.onResult10081Failure(msg);
                break;
        }
    }
    private void handleResult10082(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10082Success(msg);
                break;
            default:
            	callback.onResult10082Failure(msg);
                break;
        }
    }
    private void handleResult10083(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10083Success(msg);
                break;
            default:
            	callback.onResult10083Failure(msg);
                break;
        }
    }
    /**
     * The 10084 helper makes no use of arg2 or obj. Whatever payload the message carries is left
     * for the callback to interpret.
     */
    private void handleResult10084(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10084Success(msg);
                break;
            default:
            	callback.onResult10084Failure(msg);
                break;
        }
    }
    private void handleResult10085(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10085Success(msg);
                break;
            default:
            	callback.onResult10085Failure(msg);
                break;
        }
    }
    private void handleResult10086(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10086Success(msg);
                break;
            default:
            	callback.onResult10086Failure(msg);
                break;
        }
    }
    private void handleResult10087(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10087Success(msg);
                break;
            default:
            	callback.onResult10087Failure(msg);
                break;
        }
    }
    private void handleResult10088(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10088Success(msg);
                break;
            default:
            	callback.onResult10088Failure(msg);
                break;
        }
    }
    /**
     * Failure for 10089 covers every nonzero code. Adding a dedicated branch for one code, as
     * handleResult10005 does, would take that code away from onResult10089Failure.
     */
    private void handleResult10089(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10089Success(msg);
            break;
        default:
        	callback.onResult10089Failure(msg);
            break;
        }
    }
    private void handleResult10090(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10090Success(msg);
            break;
        default:
        	callback.onResult10090Failure(msg);
            break;
        }
    }
    private void handleResult10091(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10091Success(msg);
            break;
        default:
        	callback.onResult10091Failure(msg);
            break;
        }
    }
    private void handleResult10092(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10092Success(msg);
            break;
        default:
        	callback.onResult10092Failure(msg);
            break;
        }
    }
    private void handleResult10093(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10093Success(msg);
            break;
        default:
        	callback.onResult10093Failure(msg);
            break;
        }
    }
    /**
     * For 10094, what = -2 lands in the default branch just as what = 2 would, because the case
     * labels test only for zero.
     */
    private void handleResult10094(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10094Success(msg);
            break;
        default:
        	callback.onResult10094Failure(msg);
            break;
        }
    }
    private void handleResult10095(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10095Success(msg);
            break;
        default:
        	callback.onResult10095Failure(msg);
            break;
        }
    }
    private void handleResult10096(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10096Success(msg);
            break;
        default:
        	callback.onResult10096Failure(msg);
            break;
        }
    }
    private void handleResult10097(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10097Success(msg);
            break;
        default:
        	callback.onResult10097Failure(msg);
            break;
        }
    }
    private void handleResult10098(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10098Success(msg);
            break;
        default:
        	callback.onResult10098Failure(msg);
            break;
        }
    }
    private void handleResult10099(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10099Success(msg);
            break;
        default:
        	callback.onResult10099Failure(msg);
            break;
        }
    }
    private void handleResult10100(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10100Success(msg);
            break;
        default:
        	callback.onResult10100Failure(msg);
            break;
        }
    }
    private void handleResult10101(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10101Success(msg);
            break;
        default:
        	callback.onResult10101Failure(msg);
            break;
        }
    }
    private void handleResult10102(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10102Success(msg);
            break;
        default:
        	callback.onResult10102Failure(msg);
            break;
        }
    }
    /**
     * Ends the 10078–10103 run. The next helper declared is 10052, so searching by number is the
     * reliable way to find a given helper.
     */
    private void handleResult10103(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10103Success(msg);
            break;
        default:
        	callback.onResult10103Failure(msg);
            break;
        }
    }
    /**
     * Starts the 10052–10077 run. A helper runs only when handleMessage has a matching case label
     * for it, so adding one here without a label would leave it unreachable.
     */
    private void handleResult10052(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10052Success(msg);
                break;
            default:
            	callback.onResult10052Failure(msg);
                break;
        }
    }
    private void handleResult10053(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10053Success(msg);
                break;
            default:
            	callback.onResult10053Failure(msg);
                break;
        }
    }
    private void handleResult10054(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10054Success(msg);
                break;
            default:
            	callback.onResult10054Failure(msg);
                break;
        }
    }
    private void handleResult10055(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10055Success(msg);
                break;
            default:
            	callback.onResult10055Failure(msg);
                break;
        }
    }
    private void handleResult10056(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10056Success(msg);
                break;
            default:
            	callback.onResult10056Failure(msg);
                break;
        }
    }
    private void handleResult10057(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10057Success(msg);
                break;
            default:
            	callback.onResult10057Failure(msg);
                break;
        }
    }
    private void handleResult10058(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10058Success(msg);
                break;
            default:
            	callback.onResult10058Failure(msg);
                break;
        }
    }
    private void handleResult10059(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10059Success(msg);
                break;
            default:
            	callback.onResult10059Failure(msg);
                break;
        }
    }
    /**
     * For 10060, a message whose what is 0 but whose payload is empty still counts as success. The
     * helper looks at nothing but the result code.
     */
    private void handleResult10060(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10060Success(msg);
                break;
            default:
            	callback.onResult10060Failure(msg);
                break;
        }
    }
    private void handleResult10061(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10061Success(msg);
                break;
            default:
            	callback.onResult10061Failure(msg);
                break;
        }
    }
    private void handleResult10062(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10062Success(msg);
                break;
            default:
            	callback.onResult10062Failure(msg);
                break;
        }
    }
    private void handleResult10063(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10063Success(msg);
                break;
            default:
            	callback.onResult10063Failure(msg);
                break;
        }
    }
    private void handleResult10064(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10064Success(msg);
                break;
            default:
            	callback.onResult10064Failure(msg);
                break;
        }
    }
    private void handleResult10065(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10065Success(msg);
                break;
            default:
            	callback.onResult10065Failure(msg);
                break;
        }
    }
    private void handleResult10066(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10066Success(msg);
                break;
            default:
            	callback.onResult10066Failure(msg);
                break;
        }
    }
    private void handleResult10067(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10067Success(msg);
                break;
            default:
            	callback.onResult10067Failure(msg);
                break;
        }
    }
    private void handleResult10068(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10068Success(msg);
                break;
            default:
            	callback.onResult10068Failure(msg);
                break;
        }
    }
    /**
     * Method 10069 keeps the plain split: onResult10069Success on 0 and onResult10069Failure on
     * any other code.
     */
    private void handleResult10069(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10069Success(msg);
                break;
            default:
            	callback.onResult10069Failure(msg);
                break;
        }
    }
    private void handleResult10070(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10070Success(msg);
                break;
            default:
            	callback.onResult10070Failure(msg);
                break;
        }
    }
    private void handleResult10071(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10071Success(msg);
                break;
            default:
            	callback.onResult10071Failure(msg);
                break;
        }
    }
    private void handleResult10072(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10072Success(msg);
                break;
            default:
            	callback.onResult10072Failure(msg);
                break;
        }
    }
    private void handleResult10073(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10073Success(msg);
                break;
            default:
            	callback.onResult10073Failure(msg);
                break;
        }
    }
    private void handleResult10074(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10074Success(msg);
                break;
            default:
            	callback.onResult10074Failure(msg);
                break;
        }
    }
    private void handleResult10075(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10075Success(msg);
                break;
            default:
            	callback.onResult10075Failure(msg);
                break;
        }
    }
    private void handleResult10076(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10076Success(msg);
                break;
            default:
            	callback.onResult10076Failure(msg);
                break;
        }
    }
    /**
     * Last of the 10052–10077 run. what = 0 maps to onResult10077Success and what = 7 maps to
     * onResult10077Failure.
     */
    private void handleResult10077(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10077Success(msg);
                break;
            default:
            	callback.onResult10077Failure(msg);
                break;
        }
    }
    /**
     * Method 10001 has only the success/failure split, unlike 10005, which adds code-specific
     * callbacks.
     */
    private void handleResult10001(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10001Success(msg);
            break;
        default:
        	callback.onResult10001Failure(msg);
            break;
        }
    }
    /**
     * Begins the run for IDs 10131 to 10156, which is declared before the 10104–10130 run even
     * though it comes after it numerically.
     */
    private void handleResult10131(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10131Success(msg);
                break;
            default:
            	callback.onResult10131Failure(msg);
                break;
        }
    }
    private void handleResult10132(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10132Success(msg);
                break;
            default:
            	callback.onResult10132Failure(msg);
                break;
        }
    }
    private void handleResult10133(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10133Success(msg);
                break;
            default:
            	callback.onResult10133Failure(msg);
                break;
        }
    }
    private void handleResult10134(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10134Success(msg);
                break;
            default:
            	callback.onResult10134Failure(msg);
                break;
        }
    }
    private void handleResult10135(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10135Success(msg);
                break;
            default:
            	callback.onResult10135Failure(msg);
                break;
        }
    }
    private void handleResult10136(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10136Success(msg);
                break;
            default:
            	callback.onResult10136Failure(msg);
                break;
        }
    }
    private void handleResult10137(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10137Success(msg);
                break;
            default:
            	callback.onResult10137Failure(msg);
                break;
        }
    }
    private void handleResult10138(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10138Success(msg);
                break;
            default:
            	callback.onResult10138Failure(msg);
                break;
        }
    }
    /**
     * For 10139, the Success callback fires only on exactly zero. A code of 0 in arg2 does not
     * count as success.
     */
    private void handleResult10139(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10139Success(msg);
                break;
            default:
            	callback.onResult10139Failure(msg);
                break;
        }
    }
    private void handleResult10140(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10140Success(msg);
                break;
            default:
            	callback.onResult10140Failure(msg);
                break;
        }
    }
    private void handleResult10141(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10141Success(msg);
                break;
            default:
            	callback.onResult10141Failure(msg);
                break;
        }
    }
    private void handleResult10142(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10142Success(msg);
                break;
            default:
            	callback.onResult10142Failure(msg);
                break;
        }
    }
    private void handleResult10143(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10143Success(msg);
                break;
            default:
            	callback.onResult10143Failure(msg);
                break;
        }
    }
    private void handleResult10144(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10144Success(msg);
                break;
            default:
            	callback.onResult10144Failure(msg);
                break;
        }
    }
    private void handleResult10145(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10145Success(msg);
                break;
            default:
            	callback.onResult10145Failure(msg);
                break;
        }
    }
    private void handleResult10146(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10146Success(msg);
                break;
            default:
            	callback.onResult10146Failure(msg);
                break;
        }
    }
    private void handleResult10147(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10147Success(msg);
                break;
            default:
            	callback.onResult10147Failure(msg);
                break;
        }
    }
    private void handleResult10148(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10148Success(msg);
                break;
            default:
            	callback.onResult10148Failure(msg);
                break;
        }
    }
    private void handleResult10149(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10149Success(msg);
                break;
            default:
            	callback.onResult10149Failure(msg);
                break;
        }
    }
    /**
     * For method 10150, a result code of Integer.MIN_VALUE or Integer.MAX_VALUE is handled like
     * any other nonzero code and goes to onResult10150Failure.
     */
    private void handleResult10150(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10150Success(msg);
                break;
            default:
            	callback.onResult10150Failure(msg);
                break;
        }
    }
    private void handleResult10151(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10151Success(msg);
                break;
            default:
            	callback.onResult10151Failure(msg);
                break;
        }
    }
    private void handleResult10152(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10152Success(msg);
                break;
            default:
            	callback.onResult10152Failure(msg);
                break;
        }
    }
    private void handleResult10153(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10153Success(msg);
                break;
            default:
            	callback.onResult10153Failure(msg);
                break;
        }
    }
    private void handleResult10154(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10154Success(msg);
                break;
            default:
            	callback.onResult10154Failure(msg);
                break;
        }
    }
    private void handleResult10155(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10155Success(msg);
                break;
            default:
            	callback.onResult10155Failure(msg);
                break;
        }
    }
    /**
     * Closes the 10131–10156 run. The next declarations return to the lower range starting at
     * 10104.
     */
    private void handleResult10156(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10156Success(msg);
                break;
            default:
            	callback.onResult10156Failure(msg);
                break;
        }
    }
    /**
     * Starts the run for 10104 to 10130. This run has no helper for 10116, and handleMessage has
     * no case for it either, so a message with arg1 = 10116 reaches no callback.
     */
    private void handleResult10104(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10104Success(msg);
                break;
            default:
            	callback.onResult10104Failure(msg);
                break;
        }
    }
    private void handleResult10105(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10105Success(msg);
                break;
            default:
            	callback.onResult10105Failure(msg);
                break;
        }
    }
    private void handleResult10106(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10106Success(msg);
                break;
            default:
            	callback.onResult10106Failure(msg);
                break;
        }
    }
    private void handleResult10107(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10107Success(msg);
                break;
            default:
            	callback.onResult10107Failure(msg);
                break;
        }
    }
    private void handleResult10108(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10108Success(msg);
                break;
            default:
            	callback.onResult10108Failure(msg);
                break;
        }
    }
    private void handleResult10109(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10109Success(msg);
                break;
            default:
            	callback.onResult10109Failure(msg);
                break;
        }
    }
    private void handleResult10110(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10110Success(msg);
                break;
            default:
            	callback.onResult10110Failure(msg);
                break;
        }
    }
    private void handleResult10111(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10111Success(msg);
                break;
            default:
            	callback.onResult10111Failure(msg);
                break;
        }
    }
    private void handleResult10112(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10112Success(msg);
                break;
            default:
            	callback.onResult10112Failure(msg);
                break;
        }
    }
    private void handleResult10113(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10113Success(msg);
                break;
            default:
            	callback.onResult10113Failure(msg);
                break;
        }
    }
    private void handleResult10114(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10114Success(msg);
                break;
            default:
            	callback.onResult10114Failure(msg);
                break;
        }
    }
    /**
     * Declared immediately before handleResult10117, with no handleResult10116 between them.
     */
    private void handleResult10115(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10115Success(msg);
                break;
            default:
            	callback.onResult10115Failure(msg);
                break;
        }
    }
    /**
     * First helper after the gap at 10116. It follows the same rule: what = 0 calls
     * onResult10117Success, and otherwise onResult10117Failure.
     */
    private void handleResult10117(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10117Success(msg);
                break;
            default:
            	callback.onResult10117Failure(msg);
                break;
        }
    }
    private void handleResult10118(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10118Success(msg);
                break;
            default:
            	callback.onResult10118Failure(msg);
                break;
        }
    }
    private void handleResult10119(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10119Success(msg);
                break;
            default:
            	callback.onResult10119Failure(msg);
                break;
        }
    }
    private void handleResult10120(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10120Success(msg);
                break;
            default:
            	callback.onResult10120Failure(msg);
                break;
        }
    }
    private void handleResult10121(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10121Success(msg);
                break;
            default:
            	callback.onResult10121Failure(msg);
                break;
        }
    }
    private void handleResult10122(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10122Success(msg);
                break;
            default:
            	callback.onResult10122Failure(msg);
                break;
        }
    }
    private void handleResult10123(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10123Success(msg);
                break;
            default:
            	callback.onResult10123Failure(msg);
                break;
        }
    }
    private void handleResult10124(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10124Success(msg);
                break;
            default:
            	callback.onResult10124Failure(msg);
                break;
        }
    }
    private void handleResult10125(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10125Success(msg);
                break;
            default:
            	callback.onResult10125Failure(msg);
                break;
        }
    }
    private void handleResult10126(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10126Success(msg);
                break;
            default:
            	callback.onResult10126Failure(msg);
                break;
        }
    }
    private void handleResult10127(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10127Success(msg);
                break;
            default:
            	callback.onResult10127Failure(msg);
                break;
        }
    }
    private void handleResult10128(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10128Success(msg);
                break;
            default:
            	callback.onResult10128Failure(msg);
                break;
        }
    }
    private void handleResult10129(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10129Success(msg);
                break;
            default:
            	callback.onResult10129Failure(msg);
                break;
        }
    }
    /**
     * Ends the 10104–10130 run. Together with the 10131–10156 run above, it covers 10104 to 10156
     * except 10116.
     */
    private void handleResult10130(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10130Success(msg);
                break;
            default:
            	callback.onResult10130Failure(msg);
                break;
        }
    }
    /**
     * Method 10002 uses only the Success and Failure outcomes; for example, what = 5 calls
     * onResult10002Failure.
     */
    private void handleResult10002(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10002Success(msg);
            break;
        default:
        	callback.onResult10002Failure(msg);
            break;
        }
    }
    /**
     * Begins the 10183–10208 run, which is declared before the 10157–10182 run. A what of 0 gives
     * onResult10183Success, and any other value gives onResult10183Failure.
     */
    private void handleResult10183(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10183Success(msg);
            break;
        default:
        	callback.onResult10183Failure(msg);
            break;
        }
    }
    private void handleResult10184(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10184Success(msg);
            break;
        default:
        	callback.onResult10184Failure(msg);
            break;
        }
    }
    private void handleResult10185(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10185Success(msg);
            break;
        default:
        	callback.onResult10185Failure(msg);
            break;
        }
    }
    private void handleResult10186(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10186Success(msg);
            break;
        default:
        	callback.onResult10186Failure(msg);
            break;
        }
    }
    private void handleResult10187(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10187Success(msg);
            break;
        default:
        	callback.onResult10187Failure(msg);
            break;
        }
    }
    private void handleResult10188(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10188Success(msg);
            break;
        default:
        	callback.onResult10188Failure(msg);
            break;
        }
    }
    private void handleResult10189(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10189Success(msg);
            break;
        default:
        	callback.onResult10189Failure(msg);
            break;
        }
    }
    private void handleResult10190(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10190Success(msg);
            break;
        default:
        	callback.onResult10190Failure(msg);
            break;
        }
    }
    private void handleResult10191(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10191Success(msg);
            break;
        default:
        	callback.onResult10191Failure(msg);
            break;
        }
    }
    private void handleResult10192(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10192Success(msg);
            break;
        default:
        	callback.onResult10192Failure(msg);
            break;
        }
    }
    private void handleResult10193(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10193Success(msg);
            break;
        default:
        	callback.onResult10193Failure(msg);
            break;
        }
    }
    private void handleResult10194(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10194Success(msg);
            break;
        default:
        	callback.onResult10194Failure(msg);
            break;
        }
    }
    /**
     * For 10195, a Message with what = 0 from any sender reaches onResult10195Success, because the
     * helper does not check where the message came from.
     */
    private void handleResult10195(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10195Success(msg);
            break;
        default:
        	callback.onResult10195Failure(msg);
            break;
        }
    }
    private void handleResult10196(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10196Success(msg);
            break;
        default:
        	callback.onResult10196Failure(msg);
            break;
        }
    }
    private void handleResult10197(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10197Success(msg);
            break;
        default:
        	callback.onResult10197Failure(msg);
            break;
        }
    }
    private void handleResult10198(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10198Success(msg);
            break;
        default:
        	callback.onResult10198Failure(msg);
            break;
        }
    }
    private void handleResult10199(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10199Success(msg);
            break;
        default:
        	callback.onResult10199Failure(msg);
            break;
        }
    }
    private void handleResult10200(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10200Success(msg);
            break;
        default:
        	callback.onResult10200Failure(msg);
            break;
        }
    }
    private void handleResult10201(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10201Success(msg);
            break;
        default:
        	callback.onResult10201Failure(msg);
            break;
        }
    }
    private void handleResult10202(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10202Success(msg);
            break;
        default:
        	callback.onResult10202Failure(msg);
            break;
        }
    }
    private void handleResult10203(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10203Success(msg);
            break;
        default:
        	callback.onResult10203Failure(msg);
            break;
        }
    }
    private void handleResult10204(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10204Success(msg);
            break;
        default:
        	callback.onResult10204Failure(msg);
            break;
        }
    }
    private void handleResult10205(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10205Success(msg);
            break;
        default:
        	callback.onResult10205Failure(msg);
            break;
        }
    }
    private void handleResult10206(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10206Success(msg);
            break;
        default:
        	callback.onResult10206Failure(msg);
            break;
        }
    }
    private void handleResult10207(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10207Success(msg);
            break;
        default:
        	callback.onResult10207Failure(msg);
            break;
        }
    }
    /**
     * Closes the 10183–10208 run. The helpers for 10157 to 10182 follow.
     */
    private void handleResult10208(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10208Success(msg);
            break;
        default:
        	callback.onResult10208Failure(msg);
            break;
        }
    }
    /**
     * Starts the 10157–10182 run. Each helper in it calls exactly one of its two callbacks per
     * message.
     */
    private void handleResult10157(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10157Success(msg);
            break;
        default:
        	callback.onResult10157Failure(msg);
            break;
        }
    }
    private void handleResult10158(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10158Success(msg);
            break;
        default:
        	callback.onResult10158Failure(msg);
            break;
        }
    }
    private void handleResult10159(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10159Success(msg);
            break;
        default:
        	callback.onResult10159Failure(msg);
            break;
        }
    }
    private void handleResult10160(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10160Success(msg);
            break;
        default:
        	callback.onResult10160Failure(msg);
            break;
        }
    }
    private void handleResult10161(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10161Success(msg);
            break;
        default:
        	callback.onResult10161Failure(msg);
            break;
        }
    }
    private void handleResult10162(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10162Success(msg);
            break;
        default:
        	callback.onResult10162Failure(msg);
            break;
        }
    }
    private void handleResult10163(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10163Success(msg);
            break;
        default:
        	callback.onResult10163Failure(msg);
            break;
        }
    }
    private void handleResult10164(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10164Success(msg);
            break;
        default:
        	callback.onResult10164Failure(msg);
            break;
        }
    }
    private void handleResult10165(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10165Success(msg);
            break;
        default:
        	callback.onResult10165Failure(msg);
            break;
        }
    }
    private void handleResult10166(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10166Success(msg);
            break;
        default:
        	callback.onResult10166Failure(msg);
            break;
        }
    }
    private void handleResult10167(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10167Success(msg);
            break;
        default:
        	callback.onResult10167Failure(msg);
            break;
        }
    }
    private void handleResult10168(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10168Success(msg);
            break;
        default:
        	callback.onResult10168Failure(msg);
            break;
        }
    }
    private void handleResult10169(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10169Success(msg);
            break;
        default:
        	callback.onResult10169Failure(msg);
            break;
        }
    }
    /**
     * For method 10170, what = 0 calls onResult10170Success once. A second message with the same
     * code calls it again, because nothing here remembers earlier results.
     */
    private void handleResult10170(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10170Success(msg);
            break;
        default:
        	callback.onResult10170Failure(msg);
            break;
        }
    }
    private void handleResult10171(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10171Success(msg);
            break;
        default:
        	callback.onResult10171Failure(msg);
            break;
        }
    }
    private void handleResult10172(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10172Success(msg);
            break;
        default:
        	callback.onResult10172Failure(msg);
            break;
        }
    }
    private void handleResult10173(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10173Success(msg);
            break;
        default:
        	callback.onResult10173Failure(msg);
            break;
        }
    }
    private void handleResult10174(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10174Success(msg);
            break;
        default:
        	callback.onResult10174Failure(msg);
            break;
        }
    }
    private void handleResult10175(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10175Success(msg);
            break;
        default:
        	callback.onResult10175Failure(msg);
            break;
        }
    }
    private void handleResult10176(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10176Success(msg);
            break;
        default:
        	callback.onResult10176Failure(msg);
            break;
        }
    }
    private void handleResult10177(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10177Success(msg);
            break;
        default:
        	callback.onResult10177Failure(msg);
            break;
        }
    }
    private void handleResult10178(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10178Success(msg);
            break;
        default:
        	callback.onResult10178Failure(msg);
            break;
        }
    }
    private void handleResult10179(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10179Success(msg);
            break;
        default:
        	callback.onResult10179Failure(msg);
            break;
        }
    }
    private void handleResult10180(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10180Success(msg);
            break;
        default:
        	callback.onResult10180Failure(msg);
            break;
        }
    }
    private void handleResult10181(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10181Success(msg);
            break;
        default:
        	callback.onResult10181Failure(msg);
            break;
        }
    }
    /**
     * Last of the 10157–10182 run. what = 0 calls onResult10182Success, and otherwise
     * onResult10182Failure.
     */
    private void handleResult10182(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10182Success(msg);
            break;
        default:
        	callback.onResult10182Failure(msg);
            break;
        }
    }
    /**
     * Method 10003 keeps the plain two-way split, like 10000 to 10002.
     */
    private void handleResult10003(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10003Success(msg);
            break;
        default:
        	callback.onResult10003Failure(msg);
            break;
        }
    }
    /**
     * The four helpers for 10235 to 10238 cover the highest method IDs. handleMessage's last case
     * is 10238, so larger IDs get no callback.
     */
    private void handleResult10235(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10235Success(msg);
            break;
        default:
        	callback.onResult10235Failure(msg);
            break;
        }
    }
    private void handleResult10236(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10236Success(msg);
            break;
        default:
        	callback.onResult10236Failure(msg);
            break;
        }
    }
    private void handleResult10237(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10237Success(msg);
            break;
        default:
        	callback.onResult10237Failure(msg);
            break;
        }
    }
    private void handleResult10238(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10238Success(msg);
            break;
        default:
        	callback.onResult10238Failure(msg);
            break;
        }
    }
    /**
     * Starts the 10209–10223 run. Each helper in it, like this one for 10209, treats only what ==
     * 0 as success.
     */
    private void handleResult10209(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10209Success(msg);
            break;
        default:
        	callback.onResult10209Failure(msg);
            break;
        }
    }
    private void handleResult10210(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10210Success(msg);
            break;
        default:
        	callback.onResult10210Failure(msg);
            break;
        }
    }
    private void handleResult10211(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10211Success(msg);
            break;
        default:
        	callback.onResult10211Failure(msg);
            break;
        }
    }
    private void handleResult10212(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10212Success(msg);
            break;
        default:
        	callback.onResult10212Failure(msg);
            break;
        }
    }
    private void handleResult10213(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10213Success(msg);
            break;
        default:
        	callback.onResult10213Failure(msg);
            break;
        }
    }
    private void handleResult10214(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10214Success(msg);
            break;
        default:
        	callback.onResult10214Failure(msg);
            break;
        }
    }
    private void handleResult10215(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10215Success(msg);
            break;
        default:
        	callback.onResult10215Failure(msg);
            break;
        }
    }
    private void handleResult10216(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10216Success(msg);
            break;
        default:
        	callback.onResult10216Failure(msg);
            break;
        }
    }
    private void handleResult10217(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10217Success(msg);
            break;
        default:
        	callback.onResult10217Failure(msg);
            break;
        }
    }
    private void handleResult10218(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10218Success(msg);
            break;
        default:
        	callback.onResult10218Failure(msg);
            break;
        }
    }
    private void handleResult10219(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10219Success(msg);
            break;
        default:
        	callback.onResult10219Failure(msg);
            break;
        }
    }
    private void handleResult10220(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10220Success(msg);
            break;
        default:
        	callback.onResult10220Failure(msg);
            break;
        }
    }
    private void handleResult10221(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10221Success(msg);
            break;
        default:
        	callback.onResult10221Failure(msg);
            break;
        }
    }
    private void handleResult10222(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10222Success(msg);
            break;
        default:
        	callback.onResult10222Failure(msg);
            break;
        }
    }
    /**
     * Last helper of the 10209–10223 run. The helpers for 10224 to 10234 follow in a mixed order.
     */
    private void handleResult10223(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	callback.onResult10223Success(msg);
            break;
        default:
        	callback.onResult10223Failure(msg);
            break;
        }
    }
    /**
     * The helpers for 10224 through 10234 are declared out of numeric order (10224, 10227, 10226,
     * 10225, 10229 and so on). Each is still reached only through its own case label, so the order
     * here does not change behavior.
     */
    private void handleResult10224(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10224Success(msg);
                break;
            default:
            	callback.onResult10224Failure(msg);
                break;
            }
    }
    private void handleResult10227(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10227Success(msg);
                break;
            default:
            	callback.onResult10227Failure(msg);
                break;
            }
    }
    private void handleResult10226(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10226Success(msg);
                break;
            default:
            	callback.onResult10226Failure(msg);
                break;
            }
    }
    private void handleResult10225(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10225Success(msg);
                break;
            default:
            	callback.onResult10225Failure(msg);
                break;
            }
    }
    /**
     * For 10229, a nonzero code goes to onResult10229Failure. For example, what = 9 reaches that
     * callback with the message unchanged.
     */
    private void handleResult10229(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10229Success(msg);
                break;
            default:
            	callback.onResult10229Failure(msg);
                break;
            }
    }
    private void handleResult10228(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10228Success(msg);
                break;
            default:
            	callback.onResult10228Failure(msg);
                break;
            }
    }
    private void handleResult10230(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10230Success(msg);
                break;
            default:
            	callback.onResult10230Failure(msg);
                break;
            }
    }
    private void handleResult10233(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10233Success(msg);
                break;
            default:
            	callback.onResult10233Failure(msg);
                break;
            }
    }
    private void handleResult10234(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10234Success(msg);
                break;
            default:
            	callback.onResult10234Failure(msg);
                break;
            }
    }
    private void handleResult10231(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10231Success(msg);
                break;
            default:
            	callback.onResult10231Failure(msg);
                break;
            }
    }
    private void handleResult10232(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10232Success(msg);
                break;
            default:
            	callback.onResult10232Failure(msg);
                break;
            }
    }
    /**
     * Method 10004 uses the plain split; only 10005, declared next, has more outcomes.
     */
    private void handleResult10004(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10004Success(msg);
                break;
            default:
            	callback.onResult10004Failure(msg);
                break;
            }
    }
    /**
     * Method 10005 is the only one with more than two outcomes. Besides success on 0, result codes
     * 2, 3, 4, 10, 11 and 267386880 each have their own callback. Every other code, including 1, 5
     * and negative values, goes to onResult10005Failure.
     */
    private void handleResult10005(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10005Success(msg);
                break;
            // Example: what = 2 calls onResult10005Code2 only. onResult10005Failure is not called
            // for that message, so any handling needed for code 2 has to live in the Code2
            // callback.
            case 2:
            	callback.onResult10005Code2(msg);
                break;
            case 3:
            	callback.onResult10005Code3(msg);
                break;
            case 4:
            	callback.onResult10005Code4(msg);
                break;
            // Codes 5 through 9 have no label here, so they fall to the default branch and reach
            // onResult10005Failure.
            case 10:
            	callback.onResult10005Code10(msg);
                break;
            case 11:
            	callback.onResult10005Code11(msg);
                break;
            // This code is routed to onResult10005Failure, the same callback the default branch
            // uses, so its label does not change where the message goes.
            case 266338304:
            	callback.onResult10005Failure(msg);
                break;
            // The only large code with its own callback. A value one higher or one lower is not
            // matched and goes to the default failure path.
            case 267386880:
            	callback.onResult10005Code267386880(msg);
                break;
            // Catches 1, 5 to 9, 12 and above other than the two listed large codes, and all
            // negative values.
            default:
            	callback.onResult10005Failure(msg);
                break;
            }
    }
    /**
     * After the multi-way handling of 10005, method 10006 returns to the plain rule: what = 0
     * gives onResult10006Success, and anything else gives onResult10006Failure.
     */
    private void handleResult10006(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10006Success(msg);
                break;
            default:
            	callback.onResult10006Failure(msg);
                break;
            }
    }
    private void handleResult10007(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10007Success(msg);
                break;
            default:
            	callback.onResult10007Failure(msg);
                break;
            }
    }
    /**
     * Begins the final run, 10008 to 10025, declared in ascending order. Each helper sends code 0
     * to Success and all others to Failure.
     */
    private void handleResult10008(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10008Success(msg);
                break;
            default:
            	callback.onResult10008Failure(msg);
                break;
        }
    }
    private void handleResult10009(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10009Success(msg);
                break;
            default:
            	callback.onResult10009Failure(msg);
                break;
        }
    }
    private void handleResult10010(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10010Success(msg);
                break;
            default:
            	callback.onResult10010Failure(msg);
                break;
        }
    }
    private void handleResult10011(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10011Success(msg);
                break;
            default:
            	callback.onResult10011Failure(msg);
                break;
        }
    }
    private void handleResult10012(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10012Success(msg);
                break;
            default:
            	callback.onResult10012Failure(msg);
                break;
        }
    }
    private void handleResult10013(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10013Success(msg);
                break;
            default:
            	callback.onResult10013Failure(msg);
                break;
        }
    }
    private void handleResult10014(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10014Success(msg);
                break;
            default:
            	callback.onResult10014Failure(msg);
                break;
        }
    }
    private void handleResult10015(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10015Success(msg);
                break;
            default:
            	callback.onResult10015Failure(msg);
                break;
        }
    }
    private void handleResult10016(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10016Success(msg);
                break;
            default:
            	callback.onResult10016Failure(msg);
                break;
        }
    }
    private void handleResult10017(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10017Success(msg);
                break;
            default:
            	callback.onResult10017Failure(msg);
                break;
        }
    }
    private void handleResult10018(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10018Success(msg);
                break;
            default:
            	callback.onResult10018Failure(msg);
                break;
        }
    }
    /**
     * For 10019, what = 0 is the only route to onResult10019Success. A code of 100 and a code of
     * -100 both end in onResult10019Failure.
     */
    private void handleResult10019(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10019Success(msg);
                break;
            default:
            	callback.onResult10019Failure(msg);
                break;
        }
    }
    private void handleResult10020(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10020Success(msg);
                break;
            default:
            	callback.onResult10020Failure(msg);
                break;
        }
    }
    private void handleResult10021(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10021Success(msg);
                break;
            default:
            	callback.onResult10021Failure(msg);
                break;
        }
    }
    private void handleResult10022(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10022Success(msg);
                break;
            default:
            	callback.onResult10022Failure(msg);
                break;
        }
    }
    private void handleResult10023(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10023Success(msg);
                break;
            default:
            	callback.onResult10023Failure(msg);
                break;
        }
    }
    private void handleResult10024(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10024Success(msg);
                break;
            default:
            	callback.onResult10024Failure(msg);
                break;
        }
    }
    /**
     * Last helper declared in the class. Result code 0 calls onResult10025Success, and otherwise
     * onResult10025Failure.
     */
    private void handleResult10025(Message msg)
    {
        switch(msg.what)
        {
            case 0:
            	callback.onResult10025Success(msg);
                break;
            default:
            	callback.onResult10025Failure(msg);
                break;
        }
    }
    /**
     * Runs on the Looper thread for each Message sent or posted to this handler. It chooses the
     * helper from arg1, and the helper chooses the callback from what. Messages delivered through
     * the Looper are recycled after this method returns, so callbacks must copy anything they need
     * to keep.
     */
    @Override
    public void handleMessage(Message msg)
    {
        // A null callback skips both logging and dispatch, so messages sent to such a handler have
        // no effect.
        if(callback != null)
        {
            // Logged before dispatch, so the method ID and result code appear even when no case
            // matches. The concatenated string is built on every message, whatever FosLog does
            // with debug output.
            FosLog.debug("FosSDKMsgHandler", "MethodID = " + msg.arg1 + "; resultCode = " + msg.what);
            // arg1 carries the SDK method ID, what carries its result code
            switch(msg.arg1)
            {
                // Case labels ascend from 10000. The switch has no default, so any arg1 without a
                // label falls out of the switch and the message is dropped after the log line.
                case 10000:
                    handleResult10000(msg);
                    break;
                case 10001:
                    handleResult10001(msg);
                    break;
                case 10002:
                    handleResult10002(msg);
                    break;
                case 10003:
                    handleResult10003(msg);
                    break;
                case 10004:
                    handleResult10004(msg);
                    break;
                // The only case whose helper distinguishes individual result codes; see
                // handleResult10005 for which codes get their own callbacks.
                case 10005:
                    handleResult10005(msg);
                    break;
                case 10006:
                    handleResult10006(msg);
                    break;
                case 10007:
                    handleResult10007(msg);
                    break;
                case 10008:
                    handleResult10008(msg);
                    break;
                case 10009:
                    handleResult10009(msg);
                    break;
                case 10010:
                    handleResult10010(msg);
                    break;
                case 10011:
                    handleResult10011(msg);
                    break;
                case 10012:
                    handleResult10012(msg);
                    break;
                case 10013:
                    handleResult10013(msg);
                    break;
                case 10014:
                    handleResult10014(msg);
                    break;
                case 10015:
                    handleResult10015(msg);
                    break;
                case 10016:
                    handleResult10016(msg);
                    break;
                case 10017:
                    handleResult10017(msg);
                    break;
                case 10018:
                    handleResult10018(msg);
                    break;
                case 10019:
                    handleResult10019(msg);
                    break;
                case 10020:
                    handleResult10020(msg);
                    break;
                case 10021:
                    handleResult10021(msg);
                    break;
                case 10022:
                    handleResult10022(msg);
                    break;
                case 10023:
                    handleResult10023(msg);
                    break;
                case 10024:
                    handleResult10024(msg);
                    break;
                case 10025:
                    handleResult10025(msg);
                    break;
                case 10026:
                    handleResult10026(msg);
                    break;
                case 10027:
                    handleResult10027(msg);
                    break;
                case 10028:
                    handleResult10028(msg);
                    break;
                case 10029:
                    handleResult10029(msg);
                    break;
                case 10030:
                    handleResult10030(msg);
                    break;
                case 10031:
                    handleResult10031(msg);
                    break;
                case 10032:
                    handleResult10032(msg);
                    break;
                case 10033:
                    handleResult10033(msg);
                    break;
                case 10034:
                    handleResult10034(msg);
                    break;
                case 10035:
                    handleResult10035(msg);
                    break;
                case 10036:
                    handleResult10036(msg);
                    break;
                case 10037:
                    handleResult10037(msg);
                    break;
                case 10038:
                    handleResult10038(msg);
                    break;
                case 10039:
                    handleResult10039(msg);
                    break;
                case 10040:
                    handleResult10040(msg);
                    break;
                case 10041:
                    handleResult10041(msg);
                    break;
                case 10042:
                    handleResult10042(msg);
                    break;
                case 10043:
                    handleResult10043(msg);
                    break;
                case 10044:
                    handleResult10044(msg);
                    break;
                case 10045:
                    handleResult10045(msg);
                    break;
                case 10046:
                    handleResult10046(msg);
                    break;
                case 10047:
                    handleResult10047(msg);
                    break;
                case 10048:
                    handleResult10048(msg);
                    break;
                case 10049:
                    handleResult10049(msg);
                    break;
                case 10050:
                    handleResult10050(msg);
                    break;
                case 10051:
                    handleResult10051(msg);
                    break;
                case 10052:
                    handleResult10052(msg);
                    break;
                case 10053:
                    handleResult10053(msg);
                    break;
                case 10054:
                    handleResult10054(msg);
                    break;
                case 10055:
                    handleResult10055(msg);
                    break;
                case 10056:
                    handleResult10056(msg);
                    break;
                case 10057:
                    handleResult10057(msg);
                    break;
                case 10058:
                    handleResult10058(msg);
                    break;
                case 10059:
                    handleResult10059(msg);
                    break;
                case 10060:
                    handleResult10060(msg);
                    break;
                case 10061:
                    handleResult10061(msg);
                    break;   
                case 10062:
                    handleResult10062(msg);
                    break;  
                case 10063:
                    handleResult10063(msg);
                    break; 
                case 10064:
                    handleResult10064(msg);
                    break; 
                case 10065:
                    handleResult10065(msg);
                    break;  
                case 10066:
                    handleResult10066(msg);
                    break; 
                case 10067:
                    handleResult10067(msg);
                    break; 
                case 10068:
                    handleResult10068(msg);
                    break; 
                case 10069:
                    handleResult10069(msg);
                    break; 
                case 10070:
                    handleResult10070(msg);
                    break; 
                case 10071:
                    handleResult10071(msg);
                    break; 
                case 10072:
                    handleResult10072(msg);
                    break; 
                case 10073:
                    handleResult10073(msg);
                    break; 
                case 10074:
                    handleResult10074(msg);
                    break; 
                case 10075:
                    handleResult10075(msg);
                    break; 
                case 10076:
                    handleResult10076(msg);
                    break;
                case 10077:
            	    handleResult10077(msg);
                    break;
                case 10078:
                    handleResult10078(msg);
                    break;
                case 10079:
                    handleResult10079(msg);
                    break;
                case 10080:
                    handleResult10080(msg);
                    break;
                case 10081:
                    handleResult10081(msg);
                    break;
                case 10082:
                    handleResult10082(msg);
                    break;
                case 10083:
                    handleResult10083(msg);
                    break;
                case 10084:
                    handleResult10084(msg);
                    break;
                case 10085:
                    handleResult10085(msg);
                    break;
                case 10086:
                    handleResult10086(msg);
                    break;
                case 10087:
                    handleResult10087(msg);
                    break;
                case 10088:
                    handleResult10088(msg);
                    break;
                case 10089:
                    handleResult10089(msg);
                    break;
                case 10090:
                    handleResult10090(msg);
                    break;
                case 10091:
                    handleResult10091(msg);
                    break;
                case 10092:
                    handleResult10092(msg);
                    break;
                case 10093:
                    handleResult10093(msg);
                    break;
                case 10094:
                    handleResult10094(msg);
                    break;
                case 10095:
                    handleResult10095(msg);
                    break;
                case 10096:
                    handleResult10096(msg);
                    break;
                case 10097:
                    handleResult10097(msg);
                    break;
                case 10098:
                    handleResult10098(msg);
                    break;
                case 10099:
                    handleResult10099(msg);
                    break;
                case 10100:
                    handleResult10100(msg);
                    break;
                case 10101:
                    handleResult10101(msg);
                    break;
                case 10102:
                    handleResult10102(msg);
                    break;
                case 10103:
                    handleResult10103(msg);
                    break;
                case 10104:
                    handleResult10104(msg);
                    break;
                case 10105:
                    handleResult10105(msg);
                    break;
                case 10106:
                    handleResult10106(msg);
                    break;
                case 10107:
                    handleResult10107(msg);
                    break;
                case 10108:
                    handleResult10108(msg);
                    break;
                case 10109:
                    handleResult10109(msg);
                    break;
                case 10110:
                    handleResult10110(msg);
                    break;
                case 10111:
                    handleResult10111(msg);
                    break;
                case 10112:
                    handleResult10112(msg);
                    break;
                case 10113:
                    handleResult10113(msg);
                    break;
                case 10114:
                    handleResult10114(msg);
                    break;
                case 10115:
                    handleResult10115(msg);
                    break;
                // There is no case 10116 between 10115 and 10117, so arg1 = 10116 matches nothing
                // and produces only the debug log.
                case 10117:
                    handleResult10117(msg);
                    break;
                case 10118:
                    handleResult10118(msg);
                    break;
                case 10119:
                    handleResult10119(msg);
                    break;
                case 10120:
                    handleResult10120(msg);
                    break;
                case 10121:
                    handleResult10121(msg);
                    break;
                case 10122:
                    handleResult10122(msg);
                    break;
                case 10123:
                    handleResult10123(msg);
                    break;
                case 10124:
                    handleResult10124(msg);
                    break;
                case 10125:
                    handleResult10125(msg);
                    break;
                case 10126:
                    handleResult10126(msg);
                    break;
                case 10127:
                    handleResult10127(msg);
                    break;
                case 10128:
                    handleResult10128(msg);
                    break;
                case 10129:
                    handleResult10129(msg);
                    break;
                case 10130:
                    handleResult10130(msg);
                    break;
                case 10131:
                    handleResult10131(msg);
                    break;
                case 10132:
                    handleResult10132(msg);
                    break;
                case 10133:
                    handleResult10133(msg);
                    break;
                case 10134:
                    handleResult10134(msg);
                    break;
                case 10135:
                    handleResult10135(msg);
                    break;
                case 10136:
                    handleResult10136(msg);
                    break;
                case 10137:
                    handleResult10137(msg);
                    break;
                case 10138:
                    handleResult10138(msg);
                    break;
                case 10139:
                    handleResult10139(msg);
                    break;
                case 10140:
                    handleResult10140(msg);
                    break;
                case 10141:
                    handleResult10141(msg);
                    break;
                case 10142:
                    handleResult10142(msg);
                    break;
                case 10143:
                    handleResult10143(msg);
                    break;
                case 10144:
                    handleResult10144(msg);
                    break;
                case 10145:
                    handleResult10145(msg);
                    break;
                case 10146:
                    handleResult10146(msg);
                    break;
                case 10147:
                    handleResult10147(msg);
                    break;
                case 10148:
                    handleResult10148(msg);
                    break;
                case 10149:
                    handleResult10149(msg);
                    break;
                case 10150:
                    handleResult10150(msg);
                    break;
                case 10151:
                    handleResult10151(msg);
                    break;
                case 10152:
                    handleResult10152(msg);
                    break;
                case 10153:
                    handleResult10153(msg);
                    break;
                case 10154:
                    handleResult10154(msg);
                    break;
                case 10155:
                    handleResult10155(msg);
                    break;
                case 10156:
                    handleResult10156(msg);
                    break;
                case 10157:
                    handleResult10157(msg);
                    break;
                case 10158:
                    handleResult10158(msg);
                    break;
                case 10159:
                    handleResult10159(msg);
                    break;
                case 10160:
                    handleResult10160(msg);
                    break;
                case 10161:
                    handleResult10161(msg);
                    break;
                case 10162:
                    handleResult10162(msg);
                    break;
                case 10163:
                    handleResult10163(msg);
                    break;
                case 10164:
                    handleResult10164(msg);
                    break;
                case 10165:
                    handleResult10165(msg);
                    break;
                case 10166:
                    handleResult10166(msg);
                    break;
                case 10167:
                    handleResult10167(msg);
                    break;
                case 10168:
                    handleResult10168(msg);
                    break;
                case 10169:
                    handleResult10169(msg);
                    break;
                case 10170:
                    handleResult10170(msg);
                    break;
                case 10171:
                    handleResult10171(msg);
                    break;
                case 10172:
                    handleResult10172(msg);
                    break;
                case 10173:
                    handleResult10173(msg);
                    break;
                case 10174:
                    handleResult10174(msg);
                    break;
                case 10175:
                    handleResult10175(msg);
                    break;
                case 10176:
                    handleResult10176(msg);
                    break;
                case 10177:
                    handleResult10177(msg);
                    break;
                case 10178:
                    handleResult10178(msg);
                    break;
                case 10179:
                    handleResult10179(msg);
                    break;
                case 10180:
                    handleResult10180(msg);
                    break;
                 // The labels keep ascending ID order through to 10238. Their helpers are declared
                 // earlier in the file in a different order, which does not affect the lookup.
                 case 10181:
                     handleResult10181(msg);
                     break;  
                 case 10182:
                     handleResult10182(msg);
                     break; 
                 case 10183:
                     handleResult10183(msg);
                     break; 
                 case 10184:
                     handleResult10184(msg);
                     break; 
                 case 10185:
                     handleResult10185(msg);
                     break; 
                 case 10186:
                     handleResult10186(msg);
                     break; 
                 case 10187:
                     handleResult10187(msg);
                     break;
                 case 10188:
                     handleResult10188(msg);
                     break;
                 case 10189:
                     handleResult10189(msg);
                     break;
                 case 10190:
                     handleResult10190(msg);
                     break;
                 case 10191:
                     handleResult10191(msg);
                     break;
                 case 10192:
                     handleResult10192(msg);
                     break;
                 case 10193:
                     handleResult10193(msg);
                     break;
                 case 10194:
                     handleResult10194(msg);
                     break;
                 case 10195:
                     handleResult10195(msg);
                     break;
                 case 10196:
                     handleResult10196(msg);
                     break;
                 case 10197:
                     handleResult10197(msg);
                     break;
                 case 10198:
                     handleResult10198(msg);
                     break;
                 case 10199:
                     handleResult10199(msg);
                     break;
                 case 10200:
                     handleResult10200(msg);
                     break;
                 case 10201:
                     handleResult10201(msg);
                     break;
                 case 10202:
                     handleResult10202(msg);
                     break;
                 case 10203:
                     handleResult10203(msg);
                     break;
                 case 10204:
                     handleResult10204(msg);
                     break;
                 case 10205:
                     handleResult10205(msg);
                     break;
                 case 10206:
                     handleResult10206(msg);
                     break;
                 case 10207:
                     handleResult10207(msg);
                     break;
                 case 10208:
                     handleResult10208(msg);
                     break;
                 case 10209:
                     handleResult10209(msg);
                     break;
                 case 10210:
                     handleResult10210(msg);
                     break;
                 case 10211:
                     handleResult10211(msg);
                     break;
                 case 10212:
                     handleResult10212(msg);
                     break;
                 case 10213:
                     handleResult10213(msg);
                     break;
                 case 10214:
                     handleResult10214(msg);
                     break;
                 case 10215:
                     handleResult10215(msg);
                     break;
                 case 10216:
                     handleResult10216(msg);
                     break;
                 case 10217:
                     handleResult10217(msg);
                     break;
                 case 10218:
                     handleResult10218(msg);
                     break;
                 case 10219:
                     handleResult10219(msg);
                     break;
                 case 10220:
                     handleResult10220(msg);
                     break;
                 case 10221:
                     handleResult10221(msg);
                     break;
                 case 10222:
                     handleResult10222(msg);
                     break;
                 case 10223:
                     handleResult10223(msg);
                     break;
                 case 10224:
                     handleResult10224(msg);
                     break;
                 case 10225:
                     handleResult10225(msg);
                     break;
                 case 10226:
                     handleResult10226(msg);
                     break;
                 case 10227:
                     handleResult10227(msg);
                     break; 
                 case 10228:
                     handleResult10228(msg);
                     break;
                 case 10229:
                     handleResult10229(msg);
                     break;
                 case 10230:
                     handleResult10230(msg);
                     break;
                 case 10231:
                     handleResult10231(msg);
                     break;
                 case 10232:
                     handleResult10232(msg);
                     break;
                 case 10233:
                     handleResult10233(msg);
                     break;
                 case 10234:
                     handleResult10234(msg);
                     break;
                 case 10235:
                     handleResult10235(msg);
                     break;
                 case 10236:
                     handleResult10236(msg);
                     break;
                 case 10237:
                     handleResult10237(msg);
                     break;
                 // Highest method ID handled. An arg1 of 10239 or more, or below 10000, matches no
                 // case and reaches no callback.
                 case 10238:
                     handleResult10238(msg);
                     break;
            }
        }
    }
}
