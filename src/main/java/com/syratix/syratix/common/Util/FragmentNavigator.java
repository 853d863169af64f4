/*
 * Swaps screens in the activity's content frame through one androidx FragmentManager, which is
 * taken from the CoreActivity when the object is built. Each load method runs the same steps: a
 * synchronous pop back to any entry with its name, a queued inclusive pop that removes that entry,
 * sometimes queued pops of related screens, and a replace transaction that adds the new fragment.
 * The replace uses one string as both the tag and the back stack name. Queued pops and the commit
 * run in the order they were issued, so the stack is trimmed before the new screen lands.
 * currentFragmentName records the last name requested, maintainBackStack clears many named screens
 * at once, and openAppInGooglePlay hands a fixed URI to the system.
 */
package com.syratix.syratix.common.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.AdvertisingScreen;
import app.model.ChallengeGameOverResponse;
import app.model.GameOverData;
import app.model.IndividualPastResultVO;
import app.model.LeaderBoardVO;
import app.model.GameSession;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.RewardedType;
import app.model.ScoreData;
import app.model.StatusResponse;
import app.advert.Advertisement;
import app.advert.SplashScreen;
import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.view.fragment.AboutFragment;
import com.syratix.syratix.view.fragment.AddChallengeFragment;
import com.syratix.syratix.view.fragment.AddFriendFragment;
import com.syratix.syratix.view.fragment.BuyCoinsFormFragment;
import com.syratix.syratix.view.fragment.BuyCoinsFragment;
import com.syratix.syratix.view.fragment.BuyCoinsFragment2;
import com.syratix.syratix.view.fragment.ChallengeFriendFragment;
import com.syratix.syratix.view.fragment.ChallengeGameOverFragment;
import com.syratix.syratix.view.fragment.ChallengeHistoryFragment;
import com.syratix.syratix.view.fragment.ChallengeHistoryFragment2;
import com.syratix.syratix.view.fragment.ChallengePlayGameFragment;
import com.syratix.syratix.view.fragment.ChallengesFragment;
import com.syratix.syratix.view.fragment.ContactUsFragment;
import com.syratix.syratix.view.fragment.CurrentLoanFragment;
import com.syratix.syratix.view.fragment.DealDetailFragment;
import com.syratix.syratix.view.fragment.EditProfileFragment;
import com.syratix.syratix.view.fragment.EmailRegistrationFragment;
import com.syratix.syratix.view.fragment.ErrorGameFragment;
import com.syratix.syratix.view.fragment.FaqFragment;
import com.syratix.syratix.view.fragment.ForgotPasswordFragment;
import com.syratix.syratix.view.fragment.FreePlayFragment;
import com.syratix.syratix.view.fragment.GameLeaderboardFragment;
import com.syratix.syratix.view.fragment.GameOverFragment;
import com.syratix.syratix.view.fragment.HomeFragment;
import com.syratix.syratix.view.fragment.HowItWorksFragment;
import com.syratix.syratix.view.fragment.InHouseAdvertisingFragment;
import com.syratix.syratix.view.fragment.InviteCodeFragment;
import com.syratix.syratix.view.fragment.InvitationListFragment;
import com.syratix.syratix.view.fragment.LegalRulesFragment;
import com.syratix.syratix.view.fragment.MessageCardFragment;
import com.syratix.syratix.view.fragment.MySyratixDealFragment;
import com.syratix.syratix.view.fragment.MyDealsFragment;
import com.syratix.syratix.view.fragment.NotificationFragment;
import com.syratix.syratix.view.fragment.OfficialRulesFragment;
import com.syratix.syratix.view.fragment.PastResultFragment;
import com.syratix.syratix.view.fragment.PastResultMillionaireFragment;
import com.syratix.syratix.view.fragment.PendingGameOverFragment;
import com.syratix.syratix.view.fragment.PlayGameFragment;
import com.syratix.syratix.view.fragment.PrivacyPolicyFragment;
import com.syratix.syratix.view.fragment.PurchaseInterstitialFragment;
import com.syratix.syratix.view.fragment.QueueFragment;
import com.syratix.syratix.view.fragment.QueueLeaderboardFragment;
import com.syratix.syratix.view.fragment.QueueProtocolFragment;
import com.syratix.syratix.view.fragment.RegistrationFragment;
import com.syratix.syratix.view.fragment.RegistrationPhoneFragment;
import com.syratix.syratix.view.fragment.RegistrationWizardNameFragment;
import com.syratix.syratix.view.fragment.RegistrationWizardNicknameFragment;
import com.syratix.syratix.view.fragment.RegistrationWizardPasswordFragment;
import com.syratix.syratix.view.fragment.RegistrationZipCodeFragment;
import com.syratix.syratix.view.fragment.RulesFragment;
import com.syratix.syratix.view.fragment.SpinnerFragment;
import com.syratix.syratix.view.fragment.SplashAdvertisingFragment;
import com.syratix.syratix.view.fragment.SponsorRewardsFragment;
import com.syratix.syratix.view.fragment.StartGameFragment;
import com.syratix.syratix.view.fragment.TopThreeFundersFragment;
import com.syratix.syratix.view.fragment.WebViewFragment;

import java.util.ArrayList;

/**
 * Swaps fragments in the content frame. Each load method first removes an earlier
 * back stack entry with the same name, then adds the new fragment under that name.
 */
public class FragmentNavigator {

    private static final String TAG = "f";
    /**
     * Read once from the activity in the constructor. Every pop, tag lookup and transaction below
     * goes through it, so this navigator only ever acts on that activity's fragments.
     */
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Name of the screen most recently requested. Each load method sets it just before calling
     * commit, so it can run ahead of what is on screen while the commit is still pending, and it
     * keeps the new value even if the commit throws.
     */
    private String currentFragmentName;

    /**
     * Seeds the name from the activity's currentFragment field, so getCurrentFragmentName returns
     * that value until the first load call here replaces it.
     */
    public FragmentNavigator(CoreActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.currentFragmentName = activity.currentFragment;
    }

    /**
     * Asks the manager what occupies content_frame right now. This reflects only executed
     * transactions, so straight after a load call, whose commit is asynchronous, it can still
     * return the old fragment while getCurrentFragmentName already names the new one.
     */
    public Fragment getCurrentFragment(){ return this.fragmentManager.findFragmentById(R.id.content_frame); }

    public String getCurrentFragmentName(){ return this.currentFragmentName; }

    /**
     * Shows AboutFragment under About. With stack [Home, About, FAQ], the immediate pop removes
     * FAQ and returns true, the queued inclusive pop then removes About to leave [Home], and the
     * replace gives [Home, About]. With stack [Home, FAQ], nothing matches and the result is
     * [Home, FAQ, About].
     */
    public void loadAboutFragment(Activity activity){

        // The whole body sits in a catch-all. An exception such as IllegalStateException from
        // committing after the activity saved its state is dropped without a trace, and any pops
        // already performed are not undone.
        try{
            // Flag 0 pops only the entries above the named one and keeps that entry. It runs at
            // once and returns false when no entry has the name, or when the named entry is
            // already on top and there is nothing above it.
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("About", 0);
            // True when the manager still knows a fragment with this tag. This can hold even when
            // the immediate pop returned false, for example when About is already the top entry.
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("About") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                // Flag 1 is inclusive: the named entry and everything above it are removed. This
                // pop is only queued, but it still runs before the commit below, because pending
                // operations execute in the order they were issued.
                fragmentManager.popBackStack("About",  1);
            }

            // replace drops whatever sits in content_frame and adds the new fragment, and
            // addToBackStack lets Back undo exactly this one transaction.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AboutFragment fragment = AboutFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("About");
            // The tag given to replace and the back stack name are the same string. The tag lookup
            // and the pops at the top of the next call for this screen rely on that.
            currentFragmentName = "About";
            fragmentTransaction.replace(R.id.content_frame, fragment,"About").commit();

        }catch(Exception e){}
    }

    /**
     * Same reuse rule as loadAboutFragment, under the name AddChallenge. fromWhere is handed to the
     * fragment unchanged.
     */
    public void loadAddChallengeFragment(Activity activity, int fromWhere){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("AddChallenge", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("AddChallenge") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("AddChallenge",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AddChallengeFragment fragment = AddChallengeFragment.newInstance(activity, fromWhere);
            fragmentTransaction.addToBackStack("AddChallenge");
            currentFragmentName = "AddChallenge";
            fragmentTransaction.replace(R.id.content_frame, fragment,"AddChallenge").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows AddFriendFragment under AddFriend and passes fromWhere through. The challenge play,
     * result and pending-result loaders all pop this name inclusively, so this screen leaves the
     * stack once a challenge game starts or ends through them.
     */
    public void loadAddFriendFragment(Activity activity, int fromWhere){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("AddFriend", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("AddFriend") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("AddFriend",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AddFriendFragment fragment = AddFriendFragment.newInstance(activity, fromWhere);
            fragmentTransaction.addToBackStack("AddFriend");
            currentFragmentName = "AddFriend";
            fragmentTransaction.replace(R.id.content_frame, fragment,"AddFriend").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows SplashAdvertisingFragment for the given SplashScreen under advertiser_splash. That
     * name is not in maintainBackStack's list, so the error screen's clear-out leaves this entry
     * alone unless a listed entry sits below it.
     */
    public void loadAdvertiserSplashFragment(Activity activity, SplashScreen splashScreen){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("advertiser_splash", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("advertiser_splash") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("advertiser_splash",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SplashAdvertisingFragment fragment = SplashAdvertisingFragment.newInstance(activity, splashScreen);
            fragmentTransaction.addToBackStack("advertiser_splash");
            currentFragmentName = "advertiser_splash";
            fragmentTransaction.replace(R.id.content_frame, fragment,"advertiser_splash").commit();

        }catch(Exception e){}
    }

    /**
     * The back stack name is Analytic Progress, which is also the string maintainBackStack clears,
     * but the fragment shown is MyDealsFragment. Any code that pops or looks up this screen must
     * use the string, not the class name.
     */
    public void loadAnalyticProgressFragment(Activity activity){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Analytic Progress", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Analytic Progress") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Analytic Progress",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MyDealsFragment fragment = MyDealsFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Analytic Progress");
            currentFragmentName = "Analytic Progress";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Analytic Progress").commit();

        }catch(Exception e){}
    }

    /**
     * Shows BuyCoinsFormFragment for packageCode under BuyCoinsForm, with the usual
     * one-entry-per-name trimming first.
     */
    public void loadBuyCoinsFormFragment(Activity activity, String packageCode){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("BuyCoinsForm", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("BuyCoinsForm") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("BuyCoinsForm",  1);
            }

            // This inclusive pop of BuyCoins runs unconditionally: the package list and anything
            // above it leave the stack. Back from the form then returns to the screen that opened
            // the list, for example [Home, BuyCoins] becomes [Home, BuyCoinsForm]. If there is no
            // BuyCoins entry, the pop does nothing.
            fragmentManager.popBackStack("BuyCoins",  1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BuyCoinsFormFragment buyCoinsFormFragment = BuyCoinsFormFragment.newInstance(activity, packageCode);
            fragmentTransaction.addToBackStack("BuyCoinsForm");
            currentFragmentName = "BuyCoinsForm";
            fragmentTransaction.replace(R.id.content_frame, buyCoinsFormFragment,"BuyCoinsForm").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows BuyCoinsFragment for eventId under BuyCoins. Moving on with loadBuyCoinsFormFragment
     * takes this list off the stack, so Back from the form skips it.
     */
    public void loadBuyCoinsFragment(Activity activity, String eventId){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("BuyCoins", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("BuyCoins") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("BuyCoins",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BuyCoinsFragment fragment = BuyCoinsFragment.newInstance(activity, eventId);
            fragmentTransaction.addToBackStack("BuyCoins");
            currentFragmentName = "BuyCoins";
            fragmentTransaction.replace(R.id.content_frame, fragment,"BuyCoins").commit();

        }catch(Exception e){}
    }

    /**
     * Shows ChallengeFriendFragment under ChallengeFriend. The challenge play, result and
     * pending-result loaders pop this name inclusively, which also removes every screen opened
     * after it.
     */
    public void loadChallengeFriendFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ChallengeFriend", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ChallengeFriend") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ChallengeFriend",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengeFriendFragment fragment = ChallengeFriendFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("ChallengeFriend");
            currentFragmentName = "ChallengeFriend";
            fragmentTransaction.replace(R.id.content_frame, fragment,"ChallengeFriend").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ChallengeGameOverFragment for the given response under ChallengeGameOver, after
     * removing the challenge setup and play screens from history.
     */
    public void loadChallengeGameOverFragment(Activity activity, ChallengeGameOverResponse challengeGameOverResponse){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ChallengeGameOver", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ChallengeGameOver") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ChallengeGameOver",  1);
            }

            // These three queued inclusive pops take the challenge flow off the stack. Each one
            // also drops everything above its entry, so the cut lands at the lowest of the three
            // that is present: [Home, ChallengeFriend, AddFriend, ChallengePlayGame] becomes
            // [Home], and the result screen then gives [Home, ChallengeGameOver].
            fragmentManager.popBackStack("ChallengePlayGame", 1);
            fragmentManager.popBackStack("AddFriend", 1);
            fragmentManager.popBackStack("ChallengeFriend", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengeGameOverFragment fragment = ChallengeGameOverFragment.newInstance(activity, challengeGameOverResponse);
            fragmentTransaction.addToBackStack("ChallengeGameOver");
            currentFragmentName = "ChallengeGameOver";
            fragmentTransaction.replace(R.id.content_frame, fragment,"ChallengeGameOver").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ChallengeHistoryFragment under ChallengeHistory, with the usual trimming so that only
     * one entry of that name exists afterwards.
     */
    public void loadChallengeHistoryFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ChallengeHistory", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ChallengeHistory") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ChallengeHistory",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengeHistoryFragment fragment = ChallengeHistoryFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("ChallengeHistory");
            currentFragmentName = "ChallengeHistory";
            fragmentTransaction.replace(R.id.content_frame, fragment,"ChallengeHistory").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows PendingGameOverFragment for the given response under PendingGameOver. It accepts the
     * same response type as the challenge result screen.
     */
    public void loadChallengePendingGameOverFragment(Activity activity, ChallengeGameOverResponse challengeGameOverResponse){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PendingGameOver", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("PendingGameOver") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PendingGameOver",  1);
            }

            // This is the same clear-out as in loadChallengeGameOverFragment plus Challenges, so
            // Back from here also skips the challenge list. For example, [Home, Challenges,
            // ChallengeFriend] becomes [Home, PendingGameOver].
            fragmentManager.popBackStack("ChallengePlayGame", 1);
            fragmentManager.popBackStack("AddFriend", 1);
            fragmentManager.popBackStack("ChallengeFriend", 1);
            fragmentManager.popBackStack("Challenges", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PendingGameOverFragment fragment = PendingGameOverFragment.newInstance(activity, challengeGameOverResponse);
            fragmentTransaction.addToBackStack("PendingGameOver");
            currentFragmentName = "PendingGameOver";
            fragmentTransaction.replace(R.id.content_frame, fragment,"PendingGameOver").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ChallengePlayGameFragment for statusResponse under ChallengePlayGame. Both challenge
     * result loaders and maintainBackStack later pop this name inclusively.
     */
    public void loadChallengePlayGameFragment(Activity activity, StatusResponse statusResponse){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ChallengePlayGame", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ChallengePlayGame") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ChallengePlayGame",  1);
            }

            // Removing AddFriend and ChallengeFriend inclusively makes Back from the game skip the
            // setup screens while Challenges stays in place. For example, [Challenges,
            // ChallengeFriend, AddFriend] becomes [Challenges, ChallengePlayGame].
            fragmentManager.popBackStack("AddFriend", 1);
            fragmentManager.popBackStack("ChallengeFriend", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengePlayGameFragment fragment = ChallengePlayGameFragment.newInstance(activity, statusResponse);
            fragmentTransaction.addToBackStack("ChallengePlayGame");
            currentFragmentName = "ChallengePlayGame";
            fragmentTransaction.replace(R.id.content_frame, fragment,"ChallengePlayGame").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ChallengesFragment under Challenges. loadChallengePendingGameOverFragment and
     * maintainBackStack pop this name inclusively.
     */
    public void loadChallengesFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Challenges", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Challenges") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Challenges",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengesFragment fragment = ChallengesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Challenges");
            currentFragmentName = "Challenges";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Challenges").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ContactUsFragment under the name Contact, which is the string maintainBackStack
     * clears.
     */
    public void loadContactFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Contact", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Contact") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Contact",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ContactUsFragment contactFragment = ContactUsFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Contact");
            currentFragmentName = "Contact";
            fragmentTransaction.replace(R.id.content_frame, contactFragment,"Contact").commit();

        }catch(Exception e){}
    }

    /**
     * Shows CurrentLoanFragment under the name Current Funding Recipient. Lookups and
     * maintainBackStack depend on this exact string, spaces included.
     */
    public void loadCurrentLoanFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Current Funding Recipient", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Current Funding Recipient") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Current Funding Recipient",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            CurrentLoanFragment fragment = CurrentLoanFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Current Funding Recipient");
            currentFragmentName = "Current Funding Recipient";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Current Funding Recipient").commit();

        }catch(Exception e){}
    }

    /**
     * Shows DealDetailFragment for dealNo under Deal detail. Opening a second deal removes the
     * first entry and anything above it before adding the new one, so Back does not step through
     * earlier deals opened here.
     */
    public void loadDealDetailFragment(Activity activity, int dealNo){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Deal detail", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Deal detail") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Deal detail",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            DealDetailFragment fragment = DealDetailFragment.newInstance(activity, dealNo);
            fragmentTransaction.addToBackStack("Deal detail");
            currentFragmentName = "Deal detail";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Deal detail").commit();

        }catch(Exception e){}
    }

    /**
     * Shows BuyCoinsFragment2 for packageCode under the name DonateForm. That name is not in
     * maintainBackStack's list.
     */
    public void loadDonateFormFragment(Activity activity, String packageCode){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("DonateForm", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("DonateForm") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("DonateForm",  1);
            }

            fragmentManager.popBackStack("DonateForm",  1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BuyCoinsFragment2 buyCoinsFragment2 = BuyCoinsFragment2.newInstance(activity, packageCode);
            fragmentTransaction.addToBackStack("DonateForm");
            currentFragmentName = "DonateForm";
            fragmentTransaction.replace(R.id.content_frame, buyCoinsFragment2,"DonateForm").commit();

        }catch(Exception e){}
    }

    /**
     * Shows EditProfileFragment under EditProfile, a name that maintainBackStack also clears.
     */
    public void loadEditFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("EditProfile", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("EditProfile") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("EditProfile",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            EditProfileFragment editProfileFragment = EditProfileFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("EditProfile");
            currentFragmentName = "EditProfile";
            fragmentTransaction.replace(R.id.content_frame, editProfileFragment,"EditProfile").commit();

        }catch(Exception ignored){}
    }

    /**
     * Same reuse rule, under ErrorGame. It also clears every name that maintainBackStack lists.
     * The new error screen is reordered with the pop of an old one, so the screen beneath is not
     * shown again between them: the lobby, shown again, would ask the server again, and its gate's
     * error would pop this screen again, without end.
     */
    public void loadErrorFragment(Activity activity, String code, String message){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ErrorGame", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ErrorGame") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ErrorGame",  1);
            }

            // The clear-out is queued after the ErrorGame pop and before the commit, so the error
            // screen lands on whatever is left once every listed name is gone. For example, [Home,
            // StartGame, FAQ, ErrorGame] becomes [Home, StartGame, ErrorGame]: FAQ and the old
            // error go, while Home and StartGame are not listed.
            this.maintainBackStack();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ErrorGameFragment errorFragment = ErrorGameFragment.newInstance(activity, code, message);
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.addToBackStack("ErrorGame");
            currentFragmentName = "ErrorGame";
            fragmentTransaction.replace(R.id.content_frame, errorFragment,"ErrorGame").commit();

        }catch(Exception e){}
    }

    /**
     * Shows FaqFragment under FAQ. Opening it twice leaves one FAQ entry on top, not two.
     */
    public void loadFAQFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("FAQ", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("FAQ") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("FAQ",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FaqFragment faqFragment = FaqFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("FAQ");
            currentFragmentName = "FAQ";
            fragmentTransaction.replace(R.id.content_frame, faqFragment,"FAQ").commit();

        }catch(Exception e){}
    }

    /**
     * Shows ForgotPasswordFragment under ForgotPassword, which maintainBackStack also clears.
     */
    public void loadForgotPasswordFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("ForgotPassword", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("ForgotPassword") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("ForgotPassword",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ForgotPasswordFragment forgotPasswordFragment = ForgotPasswordFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("ForgotPassword");
            currentFragmentName = "ForgotPassword";
            fragmentTransaction.replace(R.id.content_frame, forgotPasswordFragment,"ForgotPassword").commit();

        }catch(Exception e){}
    }

    /**
     * Shows FreePlayFragment under FreePlay, with the usual one-entry-per-name trimming.
     */
    public void loadFreePlayFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("FreePlay", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("FreePlay") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("FreePlay",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FreePlayFragment fragment = FreePlayFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("FreePlay");
            currentFragmentName = "FreePlay";
            fragmentTransaction.replace(R.id.content_frame, fragment,"FreePlay").commit();

        }catch(Exception e){}
    }

    /**
     * Shows GameLeaderboardFragment under the name Trivia Leaderboard, which is the string
     * maintainBackStack clears.
     */
    public void loadGameLeaderboardFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Trivia Leaderboard", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Trivia Leaderboard") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Trivia Leaderboard",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            GameLeaderboardFragment fragment = GameLeaderboardFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Trivia Leaderboard");
            currentFragmentName = "Trivia Leaderboard";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Trivia Leaderboard").commit();

        }catch(Exception e){}
    }

    /**
     * Shows GameOverFragment and passes the answer count, score list, leaderboards, game-over data
     * and finishedByUser through unchanged.
     */
    public void loadGameOverFragment(Activity activity, int mSucceadedAnswers, ArrayList<ScoreData> mScoreList, ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoards, GameOverData mGameOverData, boolean finishedByUser){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("GameOver", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("GameOver") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("GameOver",  1);
            }

            // Taking PlayGame off inclusively means Back from the results does not reopen the
            // finished round. For example, [StartGame, PlayGame] becomes [StartGame, GameOver].
            fragmentManager.popBackStack("PlayGame", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            GameOverFragment fragment = GameOverFragment.newInstance(activity, mSucceadedAnswers, mScoreList,resultLeaderBoards, mGameOverData ,finishedByUser);
            fragmentTransaction.addToBackStack("GameOver");
            currentFragmentName = "GameOver";
            fragmentTransaction.replace(R.id.content_frame, fragment,"GameOver").commit();

        }catch(Exception e){}
    }

    /**
     * Shows WebViewFragment with url and preventero passed through, under Generic Web View. Only
     * one such entry is kept, so opening a second URL replaces the first in history instead of
     * stacking.
     */
    public void loadGenericWebViewFragment(Activity activity, String url, boolean preventero){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Generic Web View", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Generic Web View") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Generic Web View",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            WebViewFragment fragment = WebViewFragment.newInstance(activity, url, preventero);
            fragmentTransaction.addToBackStack("Generic Web View");
            currentFragmentName = "Generic Web View";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Generic Web View").commit();

        }catch(Exception e){}
    }

    /**
     * Shows HomeFragment under Home and passes goToFragment through.
     */
    public void loadHomeFragment(Activity activity, int goToFragment){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Home", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Home") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Home",  1);
            }

            // Home and StartGame pop each other: this call removes StartGame and anything above
            // it, and loadStartFragment removes Home. With [Home, StartGame, FAQ], the immediate
            // pop leaves [Home], the queued pops empty the stack, and the replace gives [Home].
            fragmentManager.popBackStack("StartGame", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            HomeFragment fragment = HomeFragment.newInstance(activity, goToFragment);
            fragmentTransaction.addToBackStack("Home");
            currentFragmentName = "Home";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Home").commit();

        }catch(Exception e){}
    }

    /**
     * Shows HowItWorksFragment under How It Works, a name maintainBackStack clears.
     */
    public void loadHowItWorksFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("How It Works", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("How It Works") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("How It Works",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            HowItWorksFragment fragment = HowItWorksFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("How It Works");
            currentFragmentName = "How It Works";
            fragmentTransaction.replace(R.id.content_frame, fragment,"How It Works").commit();

        }catch(Exception e){}
    }

    /**
     * Shows InvitationListFragment under the name IAFREPORT. That name is not in
     * maintainBackStack's list.
     */
    public void loadIAFReport(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("IAFREPORT", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("IAFREPORT") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("IAFREPORT",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            InvitationListFragment fragment = InvitationListFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("IAFREPORT");
            currentFragmentName = "IAFREPORT";
            fragmentTransaction.replace(R.id.content_frame, fragment,"IAFREPORT").commit();

        }catch(Exception e){}
    }

    /**
     * Shows InHouseAdvertisingFragment with the round's results and the chosen advertisement, all
     * passed through unchanged.
     */
    public void loadInHouseAdvertisingFragment(
            Activity activity,
            int mSucceadedAnswers,
            ArrayList<ScoreData> mScoreList,
            ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoards,
            GameOverData mGameOverData,
            Advertisement currentAdvertisement,
            boolean finishedByUser){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("InHouseAdvertising", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("InHouseAdvertising") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("InHouseAdvertising",  1);
            }

            // Inclusive pops of PlayGame and Spinner stop Back from returning to the finished
            // round or to a spinner. The long loadSpinnerFragment overload pops InHouseAdvertising
            // in turn, so the ad and the spinner replace each other rather than stack.
            fragmentManager.popBackStack("PlayGame", 1);
            fragmentManager.popBackStack("Spinner", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            InHouseAdvertisingFragment fragment = InHouseAdvertisingFragment.newInstance(activity, mSucceadedAnswers, mScoreList,resultLeaderBoards, mGameOverData, currentAdvertisement, finishedByUser);
            fragmentTransaction.addToBackStack("InHouseAdvertising");
            currentFragmentName = "InHouseAdvertising";
            fragmentTransaction.replace(R.id.content_frame, fragment,"InHouseAdvertising").commit();

        }catch(Exception e){}
    }

    /**
     * Shows LegalRulesFragment under Legal Rules, a name maintainBackStack clears.
     */
    public void loadLegalFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Legal Rules", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Legal Rules") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Legal Rules",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            LegalRulesFragment fragment = LegalRulesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Legal Rules");
            currentFragmentName = "Legal Rules";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Legal Rules").commit();

        }catch(Exception e){}
    }

    /**
     * Shows MessageCardFragment under Messages. Messages is not in maintainBackStack's list, so it
     * survives the clear-out when it sits below every listed entry.
     */
    public void loadMessageCardFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Messages", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Messages") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Messages",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MessageCardFragment fragment = MessageCardFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Messages");
            currentFragmentName = "Messages";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Messages").commit();

        }catch(Exception e){}
    }

    /**
     * Same reuse rule, under "My Syratix Deals".
     */
    public void loadMySyratixDealsFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("My Syratix Deals", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("My Syratix Deals") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("My Syratix Deals",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MySyratixDealFragment fragment = MySyratixDealFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("My Syratix Deals");
            currentFragmentName = "My Syratix Deals";
            fragmentTransaction.replace(R.id.content_frame, fragment,"My Syratix Deals").commit();

        }catch(Exception e){}
    }

    /**
     * Shows NotificationFragment under Notifications, another name that maintainBackStack does not
     * clear.
     */
    public void loadNotificationFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Notifications", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Notifications") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Notifications",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            NotificationFragment fragment = NotificationFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Notifications");
            currentFragmentName = "Notifications";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Notifications").commit();

        }catch(Exception e){}
    }

    /**
     * Shows OfficialRulesFragment for wType under Official Rules. wType is passed through without
     * being checked here.
     */
    public void loadOfficialRulesFragment(Activity activity, String wType){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Official Rules", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Official Rules") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Official Rules",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OfficialRulesFragment fragment = OfficialRulesFragment.newInstance(activity, wType);
            fragmentTransaction.addToBackStack("Official Rules");
            currentFragmentName = "Official Rules";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Official Rules").commit();

        }catch(Exception e){}
    }

    /**
     * Shows PastResultFragment with no detail list under PastResult.
     */
    public void loadPastResultFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PastResult", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("PastResult") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PastResult",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PastResultFragment fragment = PastResultFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("PastResult");
            currentFragmentName = "PastResult";
            fragmentTransaction.replace(R.id.content_frame, fragment,"PastResult").commit();

        }catch(Exception e){}
    }

    /**
     * Both PastResult overloads use the same name, so either one replaces the other's entry. This
     * one hands detailArray to the fragment.
     */
    public void loadPastResultFragment(Activity activity, ArrayList<IndividualPastResultVO> detailArray){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PastResult", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("PastResult") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PastResult",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PastResultFragment fragment = PastResultFragment.newInstance(activity, detailArray);
            fragmentTransaction.addToBackStack("PastResult");
            currentFragmentName = "PastResult";
            fragmentTransaction.replace(R.id.content_frame, fragment,"PastResult").commit();

        }catch(Exception e){}
    }

    /**
     * Shows PastResultMillionaireFragment with the detail list and leaderboard under
     * PastResultMillionaire, a name maintainBackStack clears.
     */
    public void loadPastResultMillionairFragment(Activity activity, ArrayList<IndividualPastResultVO> mPastResultDetailArray, LeaderBoardVO mLeaderBoard){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PastResultMillionaire", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("PastResultMillionaire") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PastResultMillionaire",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PastResultMillionaireFragment fragment = PastResultMillionaireFragment.newInstance(activity, mPastResultDetailArray, mLeaderBoard);
            fragmentTransaction.addToBackStack("PastResultMillionaire");
            currentFragmentName = "PastResultMillionaire";
            fragmentTransaction.replace(R.id.content_frame, fragment,"PastResultMillionaire").commit();

        }catch(Exception e){}
    }

    /**
     * Shows PlayGameFragment for the session and in-house advertisement. loadGameOverFragment,
     * loadInHouseAdvertisingFragment and maintainBackStack each remove PlayGame inclusively.
     */
    public void loadPlayGameFragment(Activity activity, GameSession mLiveGiveApi, Advertisement inHouseAdvertisement){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PlayGame", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("PlayGame") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PlayGame",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PlayGameFragment fragment = PlayGameFragment.newInstance(activity, mLiveGiveApi, inHouseAdvertisement);
            fragmentTransaction.addToBackStack("PlayGame");
            currentFragmentName = "PlayGame";
            fragmentTransaction.replace(R.id.content_frame, fragment,"PlayGame").commit();
        }catch(Exception e){}
    }

    /**
     * Shows PrivacyPolicyFragment for wType under Privacy Policy.
     */
    public void loadPrivacyPolicyFragment(Activity activity, String wType){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Privacy Policy", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Privacy Policy") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Privacy Policy",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PrivacyPolicyFragment fragment = PrivacyPolicyFragment.newInstance(activity, wType);
            fragmentTransaction.addToBackStack("Privacy Policy");
            currentFragmentName = "Privacy Policy";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Privacy Policy").commit();

        }catch(Exception e){}
    }

    /**
     * Shows PurchaseInterstitialFragment for eventId under PurchaseInterstitial. That name is not
     * in maintainBackStack's list.
     */
    public void loadPurchaseInterstitial(Activity activity, String eventId){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("PurchaseInterstitial", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("BuyCoinsForm") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("PurchaseInterstitial",  1);
            }

            fragmentManager.popBackStack("PurchaseInterstitial",  1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PurchaseInterstitialFragment purchaseInterstitial = PurchaseInterstitialFragment.newInstance(activity, eventId);
            fragmentTransaction.addToBackStack("PurchaseInterstitial");
            currentFragmentName = "PurchaseInterstitial";
            fragmentTransaction.replace(R.id.content_frame, purchaseInterstitial,"PurchaseInterstitial").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows ChallengeHistoryFragment2 under the name QHistory, which maintainBackStack does not
     * clear.
     */
    public void loadQEntryHistory(Activity activity){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("QHistory", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("QHistory") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("QHistory",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChallengeHistoryFragment2 fragment = ChallengeHistoryFragment2.newInstance(activity);
            fragmentTransaction.addToBackStack("QHistory");
            currentFragmentName = "QHistory";
            fragmentTransaction.replace(R.id.content_frame, fragment,"QHistory").commit();

        }catch(Exception ignored){}
    }

    /**
     * Shows QueueFragment under SyratixQueue, which is the name maintainBackStack clears.
     */
    public void loadQueueFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("SyratixQueue", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("SyratixQueue") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("SyratixQueue",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            QueueFragment queueFragment = QueueFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("SyratixQueue");
            currentFragmentName = "SyratixQueue";
            fragmentTransaction.replace(R.id.content_frame, queueFragment,"SyratixQueue").commit();

        }catch(Exception e){}
    }

    /**
     * Shows QueueLeaderboardFragment under Funding Queues Leaderboard, the exact string
     * maintainBackStack clears.
     */
    public void loadQueueLeaderboardFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Funding Queues Leaderboard", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Funding Queues Leaderboard") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Funding Queues Leaderboard",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            QueueLeaderboardFragment queueFragment = QueueLeaderboardFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Funding Queues Leaderboard");
            currentFragmentName = "Funding Queues Leaderboard";
            fragmentTransaction.replace(R.id.content_frame, queueFragment,"Funding Queues Leaderboard").commit();

        }catch(Exception e){}
    }

    /**
     * Shows QueueProtocolFragment under Queue Protocol, the exact string maintainBackStack clears.
     */
    public void loadQueueRulesFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Queue Protocol", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Queue Protocol") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Queue Protocol",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            QueueProtocolFragment queueProtocolFragment = QueueProtocolFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Queue Protocol");
            currentFragmentName = "Queue Protocol";
            fragmentTransaction.replace(R.id.content_frame, queueProtocolFragment,"Queue Protocol").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationFragment under RegistrationForm, a name maintainBackStack clears.
     */
    public void loadRegistrationFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationForm", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationForm") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationForm",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationFragment registrationFragment = RegistrationFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationForm");
            currentFragmentName = "RegistrationForm";
            fragmentTransaction.replace(R.id.content_frame, registrationFragment,"RegistrationForm").commit();

        }catch(Exception e){}
    }

    /**
     * Shows EmailRegistrationFragment under RegistrationWizardEmail.
     * loadRegistrationWizardInviteFragment uses the same name.
     */
    public void loadRegistrationWizardEmailFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardEmail", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardEmail") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardEmail",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            EmailRegistrationFragment emailRegistrationFragment = EmailRegistrationFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardEmail");
            currentFragmentName = "RegistrationWizardEmail";
            fragmentTransaction.replace(R.id.content_frame, emailRegistrationFragment,"RegistrationWizardEmail").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationPhoneFragment under the name RegistrationWizard.
     */
    public void loadRegistrationWizardFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizard", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizard") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizard",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationPhoneFragment registrationWizardPhoneFragment = RegistrationPhoneFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizard");
            currentFragmentName = "RegistrationWizard";
            fragmentTransaction.replace(R.id.content_frame, registrationWizardPhoneFragment,"RegistrationWizard").commit();

        }catch(Exception e){}
    }

    /**
     * Shows InviteCodeFragment under RegistrationWizardEmail, the same name as the email step.
     * Loading either screen removes the other's entry, and anything above it, before adding
     * itself, so only one of the two is in history.
     */
    public void loadRegistrationWizardInviteFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardEmail", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardEmail") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardEmail",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            InviteCodeFragment inviteFragment = InviteCodeFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardEmail");
            currentFragmentName = "RegistrationWizardEmail";
            fragmentTransaction.replace(R.id.content_frame, inviteFragment,"RegistrationWizardEmail").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationWizardNameFragment under RegistrationWizardName. Going back to this step
     * drops the wizard steps opened after it.
     */
    public void loadRegistrationWizardNameFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardName", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardName") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardName",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationWizardNameFragment registrationWizardNameFragment = RegistrationWizardNameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardName");
            currentFragmentName = "RegistrationWizardName";
            fragmentTransaction.replace(R.id.content_frame, registrationWizardNameFragment,"RegistrationWizardName").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationWizardNicknameFragment under RegistrationWizardNickname, with the usual
     * trimming.
     */
    public void loadRegistrationWizardNicknameFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardNickname", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardNickname") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardNickname",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationWizardNicknameFragment registrationWizardNicknameFragment = RegistrationWizardNicknameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardNickname");
            currentFragmentName = "RegistrationWizardNickname";
            fragmentTransaction.replace(R.id.content_frame, registrationWizardNicknameFragment,"RegistrationWizardNickname").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationWizardPasswordFragment under RegistrationWizardPassword, with the usual
     * trimming.
     */
    public void loadRegistrationWizardPasswordFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardPassword", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardPassword") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardPassword",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationWizardPasswordFragment wizardPasswordFragment = RegistrationWizardPasswordFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardPassword");
            currentFragmentName = "RegistrationWizardPassword";
            fragmentTransaction.replace(R.id.content_frame, wizardPasswordFragment,"RegistrationWizardPassword").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RegistrationZipCodeFragment under the name RegistrationWizardZipCode.
     */
    public void loadRegistrationWizardZipCodeFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("RegistrationWizardZipCode", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("RegistrationWizardZipCode") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("RegistrationWizardZipCode",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationZipCodeFragment registrationZipCodeFragment = RegistrationZipCodeFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("RegistrationWizardZipCode");
            currentFragmentName = "RegistrationWizardZipCode";
            fragmentTransaction.replace(R.id.content_frame, registrationZipCodeFragment,"RegistrationWizardZipCode").commit();

        }catch(Exception e){}
    }

    /**
     * Shows RulesFragment under the name Game Rules & Policies, which is the string
     * maintainBackStack clears.
     */
    public void loadRulesFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Game Rules & Policies", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Game Rules & Policies") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Game Rules & Policies",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RulesFragment rulesFragment = RulesFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Game Rules & Policies");
            currentFragmentName = "Game Rules & Policies";
            fragmentTransaction.replace(R.id.content_frame, rulesFragment,"Game Rules & Policies").commit();

        }catch(Exception e){}
    }

    /**
     * Shows SpinnerFragment with the full round results, advertisement, reward type and
     * advertising screen, all passed through unchanged.
     */
    public void loadSpinnerFragment(Activity activity, int mSucceadedAnswers, ArrayList<ScoreData> mScoreList, ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoards, GameOverData mGameOverData, Advertisement currentAdvertisement,
                                    RewardedType rewardedType, AdvertisingScreen advertisingScreen){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Spinner", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Spinner") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Spinner",  1);
            }

            // Removes the in-house ad screen and anything above it, so Back from the spinner does
            // not return to the ad. For example, [StartGame, InHouseAdvertising] becomes
            // [StartGame, Spinner].
            fragmentManager.popBackStack("InHouseAdvertising", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SpinnerFragment fragment = SpinnerFragment.newInstance(activity, mSucceadedAnswers, mScoreList, resultLeaderBoards, mGameOverData, currentAdvertisement, rewardedType, advertisingScreen);
            fragmentTransaction.addToBackStack("Spinner");
            currentFragmentName = "Spinner";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Spinner").commit();
        }catch(Exception e){
            // Unlike most loaders here, this one logs a failure through Logger instead of dropping
            // it. Pops already performed are still not undone.
            Logger.e("loadSpinnerFragment", e.getLocalizedMessage());
        }
    }

    /**
     * The short overload does not pop InHouseAdvertising. It shares the name Spinner with the long
     * overload, so either one replaces the other's entry.
     */
    public void loadSpinnerFragment(Activity activity, boolean isFromAd, RewardedType rewardedType, int mSucceadedAnswers){
        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Spinner", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Spinner") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Spinner",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SpinnerFragment fragment = SpinnerFragment.newInstance(activity, isFromAd, rewardedType, mSucceadedAnswers);
            fragmentTransaction.addToBackStack("Spinner");
            currentFragmentName = "Spinner";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Spinner").commit();
        }catch(Exception e){
            Logger.e("loadSpinnerFragment", e.getLocalizedMessage());
        }
    }

    /**
     * Shows SponsorRewardsFragment under SponsorRewards, a name maintainBackStack does not clear.
     */
    public void loadSponsorRewardsFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("SponsorRewards", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("SponsorRewards") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("SponsorRewards",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SponsorRewardsFragment sponsorRewardsFragment = SponsorRewardsFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("SponsorRewards");
            currentFragmentName = "SponsorRewards";
            fragmentTransaction.replace(R.id.content_frame, sponsorRewardsFragment,"SponsorRewards").commit();

        }catch(Exception e){}
    }

    /**
     * Same reuse rule, under StartGame, except that the first pop takes the old lobby too: shown
     * again for a moment, it would send its requests beside the new one's, and two gate replies
     * (an error screen each) would pop the error back to it, which asks again, without end.
     */
    public void loadStartFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("StartGame", 1);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("StartGame") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("StartGame",  1);
            }

            // This mirrors loadHomeFragment's pop of StartGame: Home and everything above it go.
            // For example, [Home, FAQ] becomes [StartGame], so the lobby does not sit on top of an
            // old Home entry.
            this.fragmentManager.popBackStack("Home", 1);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StartGameFragment fragment = StartGameFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("StartGame");
            currentFragmentName = "StartGame";
            fragmentTransaction.replace(R.id.content_frame, fragment,"StartGame").commit();

        } catch(Exception e){
            // A failure is logged through Logger, but the pops already made stay in effect.
            Logger.e("loadStartFragment", e.getLocalizedMessage());
        }
    }

    /**
     * Shows TopThreeFundersFragment under Top Funders, a name maintainBackStack clears.
     */
    public void loadTopThreeFunderFragment(Activity activity){

        try{
            boolean isFragmentInBackstack = fragmentManager.popBackStackImmediate("Top Funders", 0);
            boolean isFragmentInStack = fragmentManager.findFragmentByTag("Top Funders") != null;

            if (isFragmentInBackstack || isFragmentInStack) {
                fragmentManager.popBackStack("Top Funders",  1);
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TopThreeFundersFragment fragment = TopThreeFundersFragment.newInstance(activity);
            fragmentTransaction.addToBackStack("Top Funders");
            currentFragmentName = "Top Funders";
            fragmentTransaction.replace(R.id.content_frame, fragment,"Top Funders").commit();

        }catch(Exception e){}
    }

    /**
     * Queues an inclusive pop for each listed name, and a name with no entry does nothing. Each
     * pop also drops everything above its entry, so the result is a cut at the lowest listed entry
     * present. Unlisted screens such as Home, StartGame, Messages, Notifications or Spinner
     * survive only below that cut: [Home, FAQ, Messages] becomes [Home].
     */
    public void maintainBackStack(){
        try{
            // These pops are asynchronous. They take effect when the manager runs pending
            // operations, in issue order, which is why loadErrorFragment can queue its commit
            // right after calling this.
            this.fragmentManager.popBackStack("About", 1);
            this.fragmentManager.popBackStack("BuyCoinsForm", 1);
            this.fragmentManager.popBackStack("BuyCoins", 1);
            this.fragmentManager.popBackStack("Contact", 1);
            this.fragmentManager.popBackStack("EditProfile", 1);
            this.fragmentManager.popBackStack("ErrorGame", 1);
            this.fragmentManager.popBackStack("FAQ", 1);
            this.fragmentManager.popBackStack("ForgotPassword", 1);
            this.fragmentManager.popBackStack("FreePlay", 1);
            this.fragmentManager.popBackStack("GameOver", 1);
            this.fragmentManager.popBackStack("SyratixQueue", 1);
            this.fragmentManager.popBackStack("Queue Protocol", 1);
            this.fragmentManager.popBackStack("How It Works", 1);
            this.fragmentManager.popBackStack("Legal Rules", 1);
            this.fragmentManager.popBackStack("Official Rules", 1);
            this.fragmentManager.popBackStack("PastResult", 1);
            this.fragmentManager.popBackStack("PastResultMillionaire", 1);
            this.fragmentManager.popBackStack("PlayGame", 1);
            this.fragmentManager.popBackStack("Privacy Policy", 1);
            this.fragmentManager.popBackStack("RegistrationForm", 1);
            this.fragmentManager.popBackStack("Game Rules & Policies", 1);
            this.fragmentManager.popBackStack("Terminology", 1);
            this.fragmentManager.popBackStack("Top Funders", 1);
            this.fragmentManager.popBackStack("Funding Queues Leaderboard", 1);
            this.fragmentManager.popBackStack("Trivia Leaderboard", 1);
            this.fragmentManager.popBackStack("Current Funding Recipient", 1);

            // The challenge-flow names follow. They are cleared the same way, so a challenge
            // screen above any earlier listed entry is removed with it.
            this.fragmentManager.popBackStack("ChallengePlayGame", 1);
            this.fragmentManager.popBackStack("Challenges", 1);
            this.fragmentManager.popBackStack("ChallengeHistory", 1);
            this.fragmentManager.popBackStack("ChallengeFriend", 1);
            this.fragmentManager.popBackStack("ChallengeGameOver", 1);
            this.fragmentManager.popBackStack("AddFriend", 1);
            this.fragmentManager.popBackStack("PendingGameOver", 1);
            this.fragmentManager.popBackStack("Analytic Progress", 1);
        }catch(Exception e){}
    }

    /**
     * Fires an ACTION_VIEW intent for a fixed URI, and the system picks the app that handles it.
     * Only ActivityNotFoundException is caught, where the call simply does nothing; any other
     * exception from startActivity reaches the caller.
     */
    public void openAppInGooglePlay(Context context){
        context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.trivia.example/app/android.download")));
        } catch (ActivityNotFoundException anfe) {

        }
    }

}
