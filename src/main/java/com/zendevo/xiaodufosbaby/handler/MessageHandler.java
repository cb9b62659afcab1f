package com.zendevo.xiaodufosbaby.handler;

import android.os.Message;

/**
 * Base class of empty message callbacks; subclasses override the ones they need.
 */
public class MessageHandler {

    /**
     * Each method ignores its argument and returns at once. A call through a plain MessageHandler,
     * or through a subclass that does not override that method, does nothing. A null msg causes no
     * error at this level, because nothing here reads it. An override that reads msg has to deal
     * with null itself.
     */
    public void handleMessageOne(Message msg) {}

    public void handleMessageTwo(Message msg) {}

    /**
     * Overrides must stay public, since Java does not let an overriding method narrow access. They
     * also cannot declare checked exceptions, because none are declared here.
     */
    public void handleMessageThree(Message msg) {}

    /**
     * Because every base body is empty, an override does not need to call super, and calling it
     * changes nothing. Putting behaviour into one of these bodies would reach every subclass that
     * leaves that method alone, as well as every override that calls super.
     */
    public void handleMessageFour(Message msg) {}

    /**
     * The class declares no fields, so the base keeps no state between calls. Any state a handler
     * needs belongs to the subclass that overrides these methods.
     */
    public void handleMessageFive(Message msg) {}

    public void handleMessageSix(Message msg) {}

    /**
     * The class is not abstract, so it can be created directly; such an instance ignores every
     * message. An anonymous subclass can override just the few methods it cares about and inherit
     * empty bodies for the rest.
     */
    public void handleMessageSeven(Message msg) {}

    public void handleMessageEight(Message msg) {}

    public void handleMessageNine(Message msg) {}

    public void handleMessageTen(Message msg) {}

    public void handleMessageEleven(Message msg) {}

    public void handleMessageTwelve(Message msg) {}

    public void handleMessageThirteen(Message msg) {}

    public void handleMessageFourteen(Message msg) {}

    public void handleMessageFifteen(Message msg) {}

    public void handleMessageSixteen(Message msg) {}

    public void handleMessageSeventeen(Message msg) {}

    public void handleMessageEighteen(Message msg) {}

    public void handleMessageNineteen(Message msg) {}

    public void handleMessageTwenty(Message msg) {}

    public void handleMessageTwentyOne(Message msg) {}

    public void handleMessageTwentyTwo(Message msg) {}

    public void handleMessageTwentyThree(Message msg) {}

    public void handleMessageTwentyFour(Message msg) {}

    public void handleMessageTwentyFive(Message msg) {}

    public void handleMessageTwentySix(Message msg) {}

    public void handleMessageTwentySeven(Message msg) {}

    public void handleMessageTwentyEight(Message msg) {}

    public void handleMessageTwentyNine(Message msg) {}

    public void handleMessageThirty(Message msg) {}

    public void handleMessageThirtyOne(Message msg) {}

    public void handleMessageThirtyTwo(Message msg) {}

    public void handleMessageThirtyThree(Message msg) {}

    public void handleMessageThirtyFour(Message msg) {}

    public void handleMessageThirtyFive(Message msg) {}

    public void handleMessageThirtySix(Message msg) {}

    public void handleMessageThirtySeven(Message msg) {}

    public void handleMessageThirtyEight(Message msg) {}

    public void handleMessageThirtyNine(Message msg) {}

    public void handleMessageForty(Message msg) {}

    public void handleMessageFortyOne(Message msg) {}

    public void handleMessageFortyTwo(Message msg) {}

    public void handleMessageFortyThree(Message msg) {}

    public void handleMessageFortyFour(Message msg) {}

    public void handleMessageFortyFive(Message msg) {}

    public void handleMessageFortySix(Message msg) {}

    public void handleMessageFortySeven(Message msg) {}

    public void handleMessageFortyEight(Message msg) {}

    public void handleMessageFortyNine(Message msg) {}

    public void handleMessageFifty(Message msg) {}

    public void handleMessageFiftyOne(Message msg) {}

    public void handleMessageFiftyTwo(Message msg) {}

    public void handleMessageFiftyThree(Message msg) {}

    public void handleMessageFiftyFour(Message msg) {}

    public void handleMessageFiftyFive(Message msg) {}

    public void handleMessageFiftySix(Message msg) {}

    public void handleMessageFiftySeven(Message msg) {}

    public void handleMessageFiftyEight(Message msg) {}

    public void handleMessageFiftyNine(Message msg) {}

    public void handleMessageSixty(Message msg) {}

    public void handleMessageSixtyOne(Message msg) {}

    public void handleMessageSixtyTwo(Message msg) {}

    public void handleMessageSixtyThree(Message msg) {}

    public void handleMessageSixtyFour(Message msg) {}

    public void handleMessageSixtyFive(Message msg) {}

    public void handleMessageSixtySix(Message msg) {}

    public void handleMessageSixtySeven(Message msg) {}

    public void handleMessageSixtyEight(Message msg) {}

    public void handleMessageSixtyNine(Message msg) {}

    public void handleMessageSeventy(Message msg) {}

    public void handleMessageSeventyOne(Message msg) {}

    public void handleMessageSeventyTwo(Message msg) {}

    public void handleMessageSeventyThree(Message msg) {}

    public void handleMessageSeventyFour(Message msg) {}

    public void handleMessageSeventyFive(Message msg) {}

    public void handleMessageSeventySix(Message msg) {}

    public void handleMessageSeventySeven(Message msg) {}

    public void handleMessageSeventyEight(Message msg) {}

    public void handleMessageSeventyNine(Message msg) {}

    public void handleMessageEighty(Message msg) {}

    public void handleMessageEightyOne(Message msg) {}

    public void handleMessageEightyTwo(Message msg) {}

    public void handleMessageEightyThree(Message msg) {}

    public void handleMessageEightyFour(Message msg) {}

    public void handleMessageEightyFive(Message msg) {}

    public void handleMessageEightySix(Message msg) {}

    public void handleMessageEightySeven(Message msg) {}

    public void handleMessageEightyEight(Message msg) {}

    public void handleMessageEightyNine(Message msg) {}

    public void handleMessageNinety(Message msg) {}

    public void handleMessageNinetyOne(Message msg) {}

    public void handleMessageNinetyTwo(Message msg) {}

    public void handleMessageNinetyThree(Message msg) {}

    public void handleMessageNinetyFour(Message msg) {}

    public void handleMessageNinetyFive(Message msg) {}

    public void handleMessageNinetySix(Message msg) {}

    public void handleMessageNinetySeven(Message msg) {}

    public void handleMessageNinetyEight(Message msg) {}

    public void handleMessageNinetyNine(Message msg) {}

    public void handleMessageOneHundred(Message msg) {}

    public void handleMessageOneHundredOne(Message msg) {}

    public void handleMessageOneHundredTwo(Message msg) {}

    public void handleMessageOneHundredThree(Message msg) {}

    public void handleMessageOneHundredFour(Message msg) {}

    public void handleMessageOneHundredFive(Message msg) {}

    public void handleMessageOneHundredSix(Message msg) {}

    public void handleMessageOneHundredSeven(Message msg) {}

    public void handleMessageOneHundredEight(Message msg) {}

    public void handleMessageOneHundredNine(Message msg) {}

    public void handleMessageOneHundredTen(Message msg) {}

    public void handleMessageOneHundredEleven(Message msg) {}

    public void handleMessageOneHundredTwelve(Message msg) {}

    public void handleMessageOneHundredThirteen(Message msg) {}

    public void handleMessageOneHundredFourteen(Message msg) {}

    public void handleMessageOneHundredFifteen(Message msg) {}

    public void handleMessageOneHundredSixteen(Message msg) {}

    public void handleMessageOneHundredSeventeen(Message msg) {}

    public void handleMessageOneHundredEighteen(Message msg) {}

    public void handleMessageOneHundredNineteen(Message msg) {}

    public void handleMessageOneHundredTwenty(Message msg) {}

    public void handleMessageOneHundredTwentyOne(Message msg) {}

    public void handleMessageOneHundredTwentyTwo(Message msg) {}

    public void handleMessageOneHundredTwentyThree(Message msg) {}

    public void handleMessageOneHundredTwentyFour(Message msg) {}

    public void handleMessageOneHundredTwentyFive(Message msg) {}

    public void handleMessageOneHundredTwentySix(Message msg) {}

    public void handleMessageOneHundredTwentySeven(Message msg) {}

    public void handleMessageOneHundredTwentyEight(Message msg) {}

    public void handleMessageOneHundredTwentyNine(Message msg) {}

    public void handleMessageOneHundredThirty(Message msg) {}

    public void handleMessageOneHundredThirtyOne(Message msg) {}

    public void handleMessageOneHundredThirtyTwo(Message msg) {}

    public void handleMessageOneHundredThirtyThree(Message msg) {}

    public void handleMessageOneHundredThirtyFour(Message msg) {}

    public void handleMessageOneHundredThirtyFive(Message msg) {}

    public void handleMessageOneHundredThirtySix(Message msg) {}

    public void handleMessageOneHundredThirtySeven(Message msg) {}

    public void handleMessageOneHundredThirtyEight(Message msg) {}

    public void handleMessageOneHundredThirtyNine(Message msg) {}

    public void handleMessageOneHundredForty(Message msg) {}

    public void handleMessageOneHundredFortyOne(Message msg) {}

    public void handleMessageOneHundredFortyTwo(Message msg) {}

    public void handleMessageOneHundredFortyThree(Message msg) {}

    public void handleMessageOneHundredFortyFour(Message msg) {}

    public void handleMessageOneHundredFortyFive(Message msg) {}

    public void handleMessageOneHundredFortySix(Message msg) {}

    public void handleMessageOneHundredFortySeven(Message msg) {}

    public void handleMessageOneHundredFortyEight(Message msg) {}

    public void handleMessageOneHundredFortyNine(Message msg) {}

    public void handleMessageOneHundredFifty(Message msg) {}

    public void handleMessageOneHundredFiftyOne(Message msg) {}

    public void handleMessageOneHundredFiftyTwo(Message msg) {}

    public void handleMessageOneHundredFiftyThree(Message msg) {}

    public void handleMessageOneHundredFiftyFour(Message msg) {}

    public void handleMessageOneHundredFiftyFive(Message msg) {}

    public void handleMessageOneHundredFiftySix(Message msg) {}

    public void handleMessageOneHundredFiftySeven(Message msg) {}

    public void handleMessageOneHundredFiftyEight(Message msg) {}

    public void handleMessageOneHundredFiftyNine(Message msg) {}

    public void handleMessageOneHundredSixty(Message msg) {}

    public void handleMessageOneHundredSixtyOne(Message msg) {}

    public void handleMessageOneHundredSixtyTwo(Message msg) {}

    public void handleMessageOneHundredSixtyThree(Message msg) {}

    public void handleMessageOneHundredSixtyFour(Message msg) {}

    public void handleMessageOneHundredSixtyFive(Message msg) {}

    public void handleMessageOneHundredSixtySix(Message msg) {}

    public void handleMessageOneHundredSixtySeven(Message msg) {}

    public void handleMessageOneHundredSixtyEight(Message msg) {}

    public void handleMessageOneHundredSixtyNine(Message msg) {}

    public void handleMessageOneHundredSeventy(Message msg) {}

    public void handleMessageOneHundredSeventyOne(Message msg) {}

    public void handleMessageOneHundredSeventyTwo(Message msg) {}

    public void handleMessageOneHundredSeventyThree(Message msg) {}

    public void handleMessageOneHundredSeventyFour(Message msg) {}

    public void handleMessageOneHundredSeventyFive(Message msg) {}

    public void handleMessageOneHundredSeventySix(Message msg) {}

    public void handleMessageOneHundredSeventySeven(Message msg) {}

    public void handleMessageOneHundredSeventyEight(Message msg) {}

    public void handleMessageOneHundredSeventyNine(Message msg) {}

    public void handleMessageOneHundredEighty(Message msg) {}

    public void handleMessageOneHundredEightyOne(Message msg) {}

    public void handleMessageOneHundredEightyTwo(Message msg) {}

    public void handleMessageOneHundredEightyThree(Message msg) {}

    public void handleMessageOneHundredEightyFour(Message msg) {}

    public void handleMessageOneHundredEightyFive(Message msg) {}

    public void handleMessageOneHundredEightySix(Message msg) {}

    public void handleMessageOneHundredEightySeven(Message msg) {}

    public void handleMessageOneHundredEightyEight(Message msg) {}

    public void handleMessageOneHundredEightyNine(Message msg) {}

    public void handleMessageOneHundredNinety(Message msg) {}

    public void handleMessageOneHundredNinetyOne(Message msg) {}

    public void handleMessageOneHundredNinetyTwo(Message msg) {}

    public void handleMessageOneHundredNinetyThree(Message msg) {}

    public void handleMessageOneHundredNinetyFour(Message msg) {}

    public void handleMessageOneHundredNinetyFive(Message msg) {}

    public void handleMessageOneHundredNinetySix(Message msg) {}

    public void handleMessageOneHundredNinetySeven(Message msg) {}

    public void handleMessageOneHundredNinetyEight(Message msg) {}

    public void handleMessageOneHundredNinetyNine(Message msg) {}

    public void handleMessageTwoHundred(Message msg) {}

    public void handleMessageTwoHundredOne(Message msg) {}

    public void handleMessageTwoHundredTwo(Message msg) {}

    public void handleMessageTwoHundredThree(Message msg) {}

    public void handleMessageTwoHundredFour(Message msg) {}

    public void handleMessageTwoHundredFive(Message msg) {}

    public void handleMessageTwoHundredSix(Message msg) {}

    public void handleMessageTwoHundredSeven(Message msg) {}

    public void handleMessageTwoHundredEight(Message msg) {}

    public void handleMessageTwoHundredNine(Message msg) {}

    public void handleMessageTwoHundredTen(Message msg) {}

    public void handleMessageTwoHundredEleven(Message msg) {}

    public void handleMessageTwoHundredTwelve(Message msg) {}

    public void handleMessageTwoHundredThirteen(Message msg) {}

    public void handleMessageTwoHundredFourteen(Message msg) {}

    public void handleMessageTwoHundredFifteen(Message msg) {}

    public void handleMessageTwoHundredSixteen(Message msg) {}

    public void handleMessageTwoHundredSeventeen(Message msg) {}

    public void handleMessageTwoHundredEighteen(Message msg) {}

    public void handleMessageTwoHundredNineteen(Message msg) {}

    public void handleMessageTwoHundredTwenty(Message msg) {}

    public void handleMessageTwoHundredTwentyOne(Message msg) {}

    public void handleMessageTwoHundredTwentyTwo(Message msg) {}

    public void handleMessageTwoHundredTwentyThree(Message msg) {}

    public void handleMessageTwoHundredTwentyFour(Message msg) {}

    public void handleMessageTwoHundredTwentyFive(Message msg) {}

    public void handleMessageTwoHundredTwentySix(Message msg) {}

    public void handleMessageTwoHundredTwentySeven(Message msg) {}

    public void handleMessageTwoHundredTwentyEight(Message msg) {}

    public void handleMessageTwoHundredTwentyNine(Message msg) {}

    public void handleMessageTwoHundredThirty(Message msg) {}

    public void handleMessageTwoHundredThirtyOne(Message msg) {}

    public void handleMessageTwoHundredThirtyTwo(Message msg) {}

    public void handleMessageTwoHundredThirtyThree(Message msg) {}

    public void handleMessageTwoHundredThirtyFour(Message msg) {}

    public void handleMessageTwoHundredThirtyFive(Message msg) {}

    public void handleMessageTwoHundredThirtySix(Message msg) {}

    public void handleMessageTwoHundredThirtySeven(Message msg) {}

    public void handleMessageTwoHundredThirtyEight(Message msg) {}

    public void handleMessageTwoHundredThirtyNine(Message msg) {}

    public void handleMessageTwoHundredForty(Message msg) {}

    public void handleMessageTwoHundredFortyOne(Message msg) {}

    public void handleMessageTwoHundredFortyTwo(Message msg) {}

    public void handleMessageTwoHundredFortyThree(Message msg) {}

    public void handleMessageTwoHundredFortyFour(Message msg) {}

    public void handleMessageTwoHundredFortyFive(Message msg) {}

    public void handleMessageTwoHundredFortySix(Message msg) {}

    public void handleMessageTwoHundredFortySeven(Message msg) {}

    public void handleMessageTwoHundredFortyEight(Message msg) {}

    public void handleMessageTwoHundredFortyNine(Message msg) {}

    public void handleMessageTwoHundredFifty(Message msg) {}

    public void handleMessageTwoHundredFiftyOne(Message msg) {}

    public void handleMessageTwoHundredFiftyTwo(Message msg) {}

    public void handleMessageTwoHundredFiftyThree(Message msg) {}

    public void handleMessageTwoHundredFiftyFour(Message msg) {}

    public void handleMessageTwoHundredFiftyFive(Message msg) {}

    public void handleMessageTwoHundredFiftySix(Message msg) {}

    public void handleMessageTwoHundredFiftySeven(Message msg) {}

    public void handleMessageTwoHundredFiftyEight(Message msg) {}

    public void handleMessageTwoHundredFiftyNine(Message msg) {}

    public void handleMessageTwoHundredSixty(Message msg) {}

    public void handleMessageTwoHundredSixtyOne(Message msg) {}

    public void handleMessageTwoHundredSixtyTwo(Message msg) {}

    public void handleMessageTwoHundredSixtyThree(Message msg) {}

    public void handleMessageTwoHundredSixtyFour(Message msg) {}

    public void handleMessageTwoHundredSixtyFive(Message msg) {}

    public void handleMessageTwoHundredSixtySix(Message msg) {}

    public void handleMessageTwoHundredSixtySeven(Message msg) {}

    public void handleMessageTwoHundredSixtyEight(Message msg) {}

    public void handleMessageTwoHundredSixtyNine(Message msg) {}

    public void handleMessageTwoHundredSeventy(Message msg) {}

    public void handleMessageTwoHundredSeventyOne(Message msg) {}

    public void handleMessageTwoHundredSeventyTwo(Message msg) {}

    public void handleMessageTwoHundredSeventyThree(Message msg) {}

    public void handleMessageTwoHundredSeventyFour(Message msg) {}

    public void handleMessageTwoHundredSeventyFive(Message msg) {}

    public void handleMessageTwoHundredSeventySix(Message msg) {}

    public void handleMessageTwoHundredSeventySeven(Message msg) {}

    public void handleMessageTwoHundredSeventyEight(Message msg) {}

    public void handleMessageTwoHundredSeventyNine(Message msg) {}

    public void handleMessageTwoHundredEighty(Message msg) {}

    public void handleMessageTwoHundredEightyOne(Message msg) {}

    public void handleMessageTwoHundredEightyTwo(Message msg) {}

    public void handleMessageTwoHundredEightyThree(Message msg) {}

    public void handleMessageTwoHundredEightyFour(Message msg) {}

    public void handleMessageTwoHundredEightyFive(Message msg) {}

    public void handleMessageTwoHundredEightySix(Message msg) {}

    public void handleMessageTwoHundredEightySeven(Message msg) {}

    public void handleMessageTwoHundredEightyEight(Message msg) {}

    public void handleMessageTwoHundredEightyNine(Message msg) {}

    public void handleMessageTwoHundredNinety(Message msg) {}

    public void handleMessageTwoHundredNinetyOne(Message msg) {}

    public void handleMessageTwoHundredNinetyTwo(Message msg) {}

    public void handleMessageTwoHundredNinetyThree(Message msg) {}

    public void handleMessageTwoHundredNinetyFour(Message msg) {}

    public void handleMessageTwoHundredNinetyFive(Message msg) {}

    public void handleMessageTwoHundredNinetySix(Message msg) {}

    public void handleMessageTwoHundredNinetySeven(Message msg) {}

    public void handleMessageTwoHundredNinetyEight(Message msg) {}

    public void handleMessageTwoHundredNinetyNine(Message msg) {}

    public void handleMessageThreeHundred(Message msg) {}

    public void handleMessageThreeHundredOne(Message msg) {}

    public void handleMessageThreeHundredTwo(Message msg) {}

    public void handleMessageThreeHundredThree(Message msg) {}

    public void handleMessageThreeHundredFour(Message msg) {}

    public void handleMessageThreeHundredFive(Message msg) {}

    public void handleMessageThreeHundredSix(Message msg) {}

    public void handleMessageThreeHundredSeven(Message msg) {}

    public void handleMessageThreeHundredEight(Message msg) {}

    public void handleMessageThreeHundredNine(Message msg) {}

    public void handleMessageThreeHundredTen(Message msg) {}

    public void handleMessageThreeHundredEleven(Message msg) {}

    public void handleMessageThreeHundredTwelve(Message msg) {}

    public void handleMessageThreeHundredThirteen(Message msg) {}

    public void handleMessageThreeHundredFourteen(Message msg) {}

    public void handleMessageThreeHundredFifteen(Message msg) {}

    public void handleMessageThreeHundredSixteen(Message msg) {}

    public void handleMessageThreeHundredSeventeen(Message msg) {}

    public void handleMessageThreeHundredEighteen(Message msg) {}

    public void handleMessageThreeHundredNineteen(Message msg) {}

    public void handleMessageThreeHundredTwenty(Message msg) {}

    public void handleMessageThreeHundredTwentyOne(Message msg) {}

    public void handleMessageThreeHundredTwentyTwo(Message msg) {}

    public void handleMessageThreeHundredTwentyThree(Message msg) {}

    public void handleMessageThreeHundredTwentyFour(Message msg) {}

    public void handleMessageThreeHundredTwentyFive(Message msg) {}

    public void handleMessageThreeHundredTwentySix(Message msg) {}

    public void handleMessageThreeHundredTwentySeven(Message msg) {}

    public void handleMessageThreeHundredTwentyEight(Message msg) {}

    public void handleMessageThreeHundredTwentyNine(Message msg) {}

    public void handleMessageThreeHundredThirty(Message msg) {}

    public void handleMessageThreeHundredThirtyOne(Message msg) {}

    public void handleMessageThreeHundredThirtyTwo(Message msg) {}

    public void handleMessageThreeHundredThirtyThree(Message msg) {}

    public void handleMessageThreeHundredThirtyFour(Message msg) {}

    public void handleMessageThreeHundredThirtyFive(Message msg) {}

    public void handleMessageThreeHundredThirtySix(Message msg) {}

    public void handleMessageThreeHundredThirtySeven(Message msg) {}

    public void handleMessageThreeHundredThirtyEight(Message msg) {}

    public void handleMessageThreeHundredThirtyNine(Message msg) {}

    public void handleMessageThreeHundredForty(Message msg) {}

    public void handleMessageThreeHundredFortyOne(Message msg) {}

    public void handleMessageThreeHundredFortyTwo(Message msg) {}

    public void handleMessageThreeHundredFortyThree(Message msg) {}

    public void handleMessageThreeHundredFortyFour(Message msg) {}

    public void handleMessageThreeHundredFortyFive(Message msg) {}

    public void handleMessageThreeHundredFortySix(Message msg) {}

    public void handleMessageThreeHundredFortySeven(Message msg) {}

    public void handleMessageThreeHundredFortyEight(Message msg) {}

    public void handleMessageThreeHundredFortyNine(Message msg) {}

    public void handleMessageThreeHundredFifty(Message msg) {}

    public void handleMessageThreeHundredFiftyOne(Message msg) {}

    public void handleMessageThreeHundredFiftyTwo(Message msg) {}

    public void handleMessageThreeHundredFiftyThree(Message msg) {}

    public void handleMessageThreeHundredFiftyFour(Message msg) {}

    public void handleMessageThreeHundredFiftyFive(Message msg) {}

    public void handleMessageThreeHundredFiftySix(Message msg) {}

    public void handleMessageThreeHundredFiftySeven(Message msg) {}

    public void handleMessageThreeHundredFiftyEight(Message msg) {}

    public void handleMessageThreeHundredFiftyNine(Message msg) {}

    public void handleMessageThreeHundredSixty(Message msg) {}

    public void handleMessageThreeHundredSixtyOne(Message msg) {}

    public void handleMessageThreeHundredSixtyTwo(Message msg) {}

    public void handleMessageThreeHundredSixtyThree(Message msg) {}

    public void handleMessageThreeHundredSixtyFour(Message msg) {}

    public void handleMessageThreeHundredSixtyFive(Message msg) {}

    public void handleMessageThreeHundredSixtySix(Message msg) {}

    public void handleMessageThreeHundredSixtySeven(Message msg) {}

    public void handleMessageThreeHundredSixtyEight(Message msg) {}

    public void handleMessageThreeHundredSixtyNine(Message msg) {}

    public void handleMessageThreeHundredSeventy(Message msg) {}

    public void handleMessageThreeHundredSeventyOne(Message msg) {}

    public void handleMessageThreeHundredSeventyTwo(Message msg) {}

    public void handleMessageThreeHundredSeventyThree(Message msg) {}

    public void handleMessageThreeHundredSeventyFour(Message msg) {}

    public void handleMessageThreeHundredSeventyFive(Message msg) {}

    public void handleMessageThreeHundredSeventySix(Message msg) {}

    public void handleMessageThreeHundredSeventySeven(Message msg) {}

    public void handleMessageThreeHundredSeventyEight(Message msg) {}

    public void handleMessageThreeHundredSeventyNine(Message msg) {}

    public void handleMessageThreeHundredEighty(Message msg) {}

    public void handleMessageThreeHundredEightyOne(Message msg) {}

    public void handleMessageThreeHundredEightyTwo(Message msg) {}

    public void handleMessageThreeHundredEightyThree(Message msg) {}

    public void handleMessageThreeHundredEightyFour(Message msg) {}

    public void handleMessageThreeHundredEightyFive(Message msg) {}

    public void handleMessageThreeHundredEightySix(Message msg) {}

    public void handleMessageThreeHundredEightySeven(Message msg) {}

    public void handleMessageThreeHundredEightyEight(Message msg) {}

    public void handleMessageThreeHundredEightyNine(Message msg) {}

    public void handleMessageThreeHundredNinety(Message msg) {}

    public void handleMessageThreeHundredNinetyOne(Message msg) {}

    public void handleMessageThreeHundredNinetyTwo(Message msg) {}

    public void handleMessageThreeHundredNinetyThree(Message msg) {}

    public void handleMessageThreeHundredNinetyFour(Message msg) {}

    public void handleMessageThreeHundredNinetyFive(Message msg) {}

    public void handleMessageThreeHundredNinetySix(Message msg) {}

    public void handleMessageThreeHundredNinetySeven(Message msg) {}

    public void handleMessageThreeHundredNinetyEight(Message msg) {}

    public void handleMessageThreeHundredNinetyNine(Message msg) {}

    public void handleMessageFourHundred(Message msg) {}

    public void handleMessageFourHundredOne(Message msg) {}

    public void handleMessageFourHundredTwo(Message msg) {}

    public void handleMessageFourHundredThree(Message msg) {}

    public void handleMessageFourHundredFour(Message msg) {}

    public void handleMessageFourHundredFive(Message msg) {}

    public void handleMessageFourHundredSix(Message msg) {}

    public void handleMessageFourHundredSeven(Message msg) {}

    public void handleMessageFourHundredEight(Message msg) {}

    public void handleMessageFourHundredNine(Message msg) {}

    public void handleMessageFourHundredTen(Message msg) {}

    public void handleMessageFourHundredEleven(Message msg) {}

    public void handleMessageFourHundredTwelve(Message msg) {}

    public void handleMessageFourHundredThirteen(Message msg) {}

    public void handleMessageFourHundredFourteen(Message msg) {}

    public void handleMessageFourHundredFifteen(Message msg) {}

    public void handleMessageFourHundredSixteen(Message msg) {}

    public void handleMessageFourHundredSeventeen(Message msg) {}

    public void handleMessageFourHundredEighteen(Message msg) {}

    public void handleMessageFourHundredNineteen(Message msg) {}

    public void handleMessageFourHundredTwenty(Message msg) {}

    public void handleMessageFourHundredTwentyOne(Message msg) {}

    public void handleMessageFourHundredTwentyTwo(Message msg) {}

    public void handleMessageFourHundredTwentyThree(Message msg) {}

    public void handleMessageFourHundredTwentyFour(Message msg) {}

    public void handleMessageFourHundredTwentyFive(Message msg) {}

    public void handleMessageFourHundredTwentySix(Message msg) {}

    public void handleMessageFourHundredTwentySeven(Message msg) {}

    public void handleMessageFourHundredTwentyEight(Message msg) {}

    public void handleMessageFourHundredTwentyNine(Message msg) {}

    public void handleMessageFourHundredThirty(Message msg) {}

    public void handleMessageFourHundredThirtyOne(Message msg) {}

    public void handleMessageFourHundredThirtyTwo(Message msg) {}

    public void handleMessageFourHundredThirtyThree(Message msg) {}

    public void handleMessageFourHundredThirtyFour(Message msg) {}

    public void handleMessageFourHundredThirtyFive(Message msg) {}

    public void handleMessageFourHundredThirtySix(Message msg) {}

    public void handleMessageFourHundredThirtySeven(Message msg) {}

    public void handleMessageFourHundredThirtyEight(Message msg) {}

    public void handleMessageFourHundredThirtyNine(Message msg) {}

    public void handleMessageFourHundredForty(Message msg) {}

    public void handleMessageFourHundredFortyOne(Message msg) {}

    public void handleMessageFourHundredFortyTwo(Message msg) {}

    public void handleMessageFourHundredFortyThree(Message msg) {}

    public void handleMessageFourHundredFortyFour(Message msg) {}

    public void handleMessageFourHundredFortyFive(Message msg) {}

    public void handleMessageFourHundredFortySix(Message msg) {}

    public void handleMessageFourHundredFortySeven(Message msg) {}

    public void handleMessageFourHundredFortyEight(Message msg) {}

    public void handleMessageFourHundredFortyNine(Message msg) {}

    public void handleMessageFourHundredFifty(Message msg) {}

    public void handleMessageFourHundredFiftyOne(Message msg) {}

    public void handleMessageFourHundredFiftyTwo(Message msg) {}

    public void handleMessageFourHundredFiftyThree(Message msg) {}

    public void handleMessageFourHundredFiftyFour(Message msg) {}

    public void handleMessageFourHundredFiftyFive(Message msg) {}

    public void handleMessageFourHundredFiftySix(Message msg) {}

    public void handleMessageFourHundredFiftySeven(Message msg) {}

    public void handleMessageFourHundredFiftyEight(Message msg) {}

    public void handleMessageFourHundredFiftyNine(Message msg) {}

    public void handleMessageFourHundredSixty(Message msg) {}

    public void handleMessageFourHundredSixtyOne(Message msg) {}

    public void handleMessageFourHundredSixtyTwo(Message msg) {}

    public void handleMessageFourHundredSixtyThree(Message msg) {}

    public void handleMessageFourHundredSixtyFour(Message msg) {}

    public void handleMessageFourHundredSixtyFive(Message msg) {}

    public void handleMessageFourHundredSixtySix(Message msg) {}

    public void handleMessageFourHundredSixtySeven(Message msg) {}

    public void handleMessageFourHundredSixtyEight(Message msg) {}

    public void handleMessageFourHundredSixtyNine(Message msg) {}

    public void handleMessageFourHundredSeventy(Message msg) {}

    public void handleMessageFourHundredSeventyOne(Message msg) {}

    public void handleMessageFourHundredSeventyTwo(Message msg) {}

    public void handleMessageFourHundredSeventyThree(Message msg) {}

    public void handleMessageFourHundredSeventyFour(Message msg) {}

    public void handleMessageFourHundredSeventyFive(Message msg) {}

    public void handleMessageFourHundredSeventySix(Message msg) {}

    public void handleMessageFourHundredSeventySeven(Message msg) {}

    public void handleMessageFourHundredSeventyEight(Message msg) {}

    public void handleMessageFourHundredSeventyNine(Message msg) {}

    public void handleMessageFourHundredEighty(Message msg) {}

    public void handleMessageFourHundredEightyOne(Message msg) {}

    /**
     * The methods are numbered consecutively from One to FourHundredEightyTwo, 482 in all, with no
     * number skipped or repeated. The number in a name is its only distinguishing part and says
     * nothing about what msg holds.
     */
    public void handleMessageFourHundredEightyTwo(Message msg) {}

}
