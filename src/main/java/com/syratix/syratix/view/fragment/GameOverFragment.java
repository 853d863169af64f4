/*
 * Shows the end-of-game screen: the formatted team score, rank badges for three players, avatars
 * of the current user and the two highest-scoring partners, and the top leaderboard entry,
 * followed by a fireworks effect with sounds and an optional Play Again button. Data is handed
 * over through newInstance, which stores it in fields and sorts the partner list. Once the view
 * exists, onActivityCreated calls uiInitialize, which binds and fills the views and schedules the
 * effects, and then setTypeface styles them. Nearly every method checks the shared mActivity for
 * null, casts it to CoreActivity for the host's views and helpers, and catches its own exceptions.
 * Replies to network requests arrive through iResponseCallback and only touch the host's loading
 * view, error view, bar and stored preferences.
 */
package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback.ResponseListener;
import app.log.Logger;
import app.model.GameOverData;
import app.model.ResultLeaderBoardPartnerVO;
import app.model.ScoreData;

import com.plattysoft.leonids.ParticleSystem;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.common.Util.Utility;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 *         GameOverFragment is used to show Game Over, the ranks of the
 *         players, the team score, the Play Again option and the
 *         leaderboard
 * 
 */
public class GameOverFragment extends Fragment
{
	/**
	 * Tag passed to Logger.e when displayResultData cannot show the leaderboard entry.
	 */
	private final String TAG = GameOverFragment.class.getSimpleName();
	/**
	 * Holds the layout inflated in onCreateView until onActivityCreated passes it to uiInitialize;
	 * stays null if the first inflation throws, and uiInitialize then does nothing.
	 */
	private View rootView;
	
	/**
	 * Host activity, set first by newInstance and again by onAttach; methods return early when it
	 * is null, and several cast it to CoreActivity to reach host views and helpers, so the host
	 * must be a CoreActivity.
	 */
	private Activity mActivity;
	
	/**
	 * Shown in txtTeamScore after locale-aware integer formatting in uiInitialize.
	 */
	private int teamScore;
	/**
	 * Replaced by newInstance; calculateUserRank sorts it in place and writes a rank into each
	 * entry.
	 */
	private ArrayList<ScoreData> scoreVOs = new ArrayList<>();
	private GameOverData gameOverVO;
	/**
	 * Sorted by newInstance from highest to lowest game score; setImage reads indexes 0 and 1, so
	 * it needs at least two entries.
	 */
	private ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs;
	
	/**
	 * All bound in uiInitialize from fragment_game_over; they stay null until onActivityCreated
	 * has run, so any code touching them must run after it.
	 */
	private TextView txtUserName, txtGameOver, txtRank1Golden, txtGameOverUserName1, txtRank2Silver, txtGameOverUserName2, txtRank3Bronze, txtGameOverUserName3, txtTeamScoreTitle, txtTeamScore,
			txtPlayAgain, txtGameOverAmountRaised, txtGameOverSyratixNo, txtLeadingFundingTeam, txtUser1MM, txtUser2MM, txtUser3MM, txtUser1Name, txtUser2Name, txtUser3Name, txtUser1PTS,
			txtUser2PTS, txtUser3PTS, txtLeading24Hours, txtTotalUserName, txtTotalUserPTS, txtHighestScore, txtHighestScoreUser1Name, txtHighestScoreUser1Points, txtHighestScoreUser1PTS,
			txtHighestScoreUser2Name, txtHighestScoreUser2Points, txtHighestScoreUser2PTS, txtHighestScoreUser3Name, txtHighestScoreUser3Points, txtHighestScoreUser3PTS, txtHighestScoreUser4Name,
			txtHighestScoreUser4Points, txtHighestScoreUser4PTS, txtHighestScoreUser5Name, txtHighestScoreUser5Points, txtHighestScoreUser5PTS, txtHighestScoreUser6Name, txtHighestScoreUser6Points,
			txtHighestScoreUser6PTS, txtCurrentStanding, txtCurrentStandingUser1Name, txtCurrentStandingUser1Points, txtCurrentStandingUser1PTS, txtCurrentStandingUser2Name,
			txtCurrentStandingUser2Points, txtCurrentStandingUser2PTS, txtCurrentStandingUser3Name, txtCurrentStandingUser3Points, txtCurrentStandingUser3PTS, txtCurrentStandingUser4Name,
			txtCurrentStandingUser4Points, txtCurrentStandingUser4PTS, txtCurrentStandingUser5Name, txtCurrentStandingUser5Points, txtCurrentStandingUser5PTS, txtCurrentStandingUser6Name,
			txtCurrentStandingUser6Points, txtCurrentStandingUser6PTS, txtBtnPlayAgain;
	
	/**
	 * The current user's avatar and the two partner avatars, each paired with the progress bar of
	 * the same suffix that showUserImages hides when a load ends.
	 */
	private CircularImageView imgGameOverUserYou, imgGameOverUser1, imgGameOverUser2;
	private ProgressBar progressBarGameOverYou, progressBarGameOverUser1, progressBarGameOverUser2;
	
	/**
	 * Set in onPause; once true, onActivityCreated skips the game-over sound, so a view rebuilt
	 * after a pause stays silent.
	 */
	private boolean isDestroyed = false;

	/**
	 * Together with isReturnFromInHouseAdvertising, decides whether Play Again is shown and later
	 * enabled; either flag being true is enough.
	 */
	private boolean isAdShown = false;
	private boolean isReturnFromInHouseAdvertising = false;

	/**
	 * Fragments need a public no-argument constructor so the framework can instantiate them;
	 * newInstance is the way to create one with its data.
	 */
	public GameOverFragment()
	{
		
	}
	
	/**
	 * Assign rank for Current user and Top Rank
	 * 
	 * @param playerVOs
	 */
	private void assignRank(List<ScoreData> playerVOs)
	{
		// Assigns dense ranks by walking the list once and comparing each score only with the
		// previous one, so ties get the same rank only when they sit next to each other.
		if (mActivity != null)
		{
			try
			{
				/*
				 * Iterating for Entire player scores and required details to assign rank
				 */
				ScoreData data;
				int lastScore = 0;
				int rank = 0;
				Iterator<ScoreData> iterator = playerVOs.iterator();
				while (iterator.hasNext())
				{
					data = iterator.next();
					// A new score value advances the rank and an equal one reuses it, so no
					// numbers are skipped. Trace: scores 90, 90, 70 give ranks 1, 1, 2. A leading
					// score of 0 equals the starting lastScore, so that entry and any tied with it
					// keep rank 0, which setUserRank treats the same as rank 1.
					if (lastScore != data.getPlayerScore())
					{
						rank++;
						data.setPlayerRank(rank);
						lastScore = data.getPlayerScore();
					}
					else
					{
						data.setPlayerRank(rank);
						
					}
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Order matters: the list is sorted by ScoreData's natural ordering before assignRank, because
	 * assignRank relies on equal scores being adjacent. Each entry is then passed to setUserRank,
	 * which changes badges only for the three player names it recognises.
	 */
	private void calculateUserRank()
	{
		if (mActivity != null)
		{
			try
			{
				/* Sort the team score from high to low */
				Collections.sort(scoreVOs);
				/* Assign rank for Current user and Top Rank */
				assignRank(scoreVOs);
				System.out.println(SyratixConstants.MESSAGE_SCORE_LIST + scoreVOs);
				/* Iterating for each score to assign rank */
				for (ScoreData scoreVO : scoreVOs)
				{
					/* Assign and Display current user, top reward and bottom reward points, rank to UI */
					setUserRank(scoreVO);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The button always starts disabled, whatever the flag. When visible, it is enabled only by
	 * the delayed runnable in uiInitialize once the fireworks have started, so it cannot be tapped
	 * during the first part of the effect; when GONE it stays disabled.
	 */
	private void displayButtons(boolean isAdShown)
	{
		// Disable button interaction
		enablePlayAgainButton(false);

		if (isAdShown) {
			txtBtnPlayAgain.setVisibility(View.VISIBLE);
		} else {
			txtBtnPlayAgain.setVisibility(View.GONE);
		}
	}

	/**
	 * Display Leader board result
	 */
	private void displayResultData()
	{
		// Only the first entry of the top-twenty-four list is shown, as its nickname and its score
		// followed by the PTS suffix. A null list or null gameOverVO is logged; an empty list
		// makes get(0) throw, and the catch logs the display error and leaves both text views
		// unchanged.
		try
		{
			/* Check the game over data and the current context */
			if (gameOverVO != null && mActivity != null)
			{
				/* Display leader board current user result to UI if current user result is not null */
				if (gameOverVO.getGetLeaderBoardTopTwentyfourVOs() != null)
				{
					txtTotalUserName.setText(SyratixConstants.BLANK_STRING + gameOverVO.getGetLeaderBoardTopTwentyfourVOs().get(0).getNicknames());
					txtTotalUserPTS.setText(SyratixConstants.BLANK_STRING + gameOverVO.getGetLeaderBoardTopTwentyfourVOs().get(0).getGame_score() + SyratixConstants.PTS_STRING);
				}
				
				else
				{
					Logger.e(TAG, getString(R.string.msg_log_getGetLeaderBoardTopTwentyfour_empty));
				}
			}
			else
			{
				Logger.e(TAG, getString(R.string.msg_log_gameOver_empty));				
			}
		}
		catch (Exception e)
		{
			Logger.e(TAG, getString(R.string.msg_log_error_at_displaying_data));
		}
	}

	/**
	 * Enable play again buttons
	 */
	private void enableButtons(boolean b)
	{
		// Enable button interaction
		enablePlayAgainButton(b);
	}

	/**
	 * Enable or disable the play again button
	 */
	private void enablePlayAgainButton(boolean b)
	{
		// Shared by displayButtons and enableButtons; txtBtnPlayAgain must already be bound by
		// uiInitialize before either runs.
		txtBtnPlayAgain.setEnabled(b);
	}  
	
	/**
	 * Create an instance for GameOverFragment
	 */
	public static GameOverFragment newInstance(Activity mActivity, int teamScore, ArrayList<ScoreData> scoreVOs,
			ArrayList<ResultLeaderBoardPartnerVO> resultLeaderBoardPartnersVOs, GameOverData gameOverVO, boolean isReturnFromInHouseAdvertising)
	{
		// Values are stored directly in fields. The partner list must not be null because it is
		// sorted here, and the sort works on the same list the caller passed, so the caller sees
		// the new order as well.
		GameOverFragment gameOverFragment = new GameOverFragment();
		gameOverFragment.teamScore = teamScore;
		gameOverFragment.scoreVOs = scoreVOs;
		gameOverFragment.gameOverVO = gameOverVO;
		gameOverFragment.resultLeaderBoardPartnersVOs = resultLeaderBoardPartnersVOs;
		gameOverFragment.isReturnFromInHouseAdvertising = isReturnFromInHouseAdvertising;
		Collections.sort(resultLeaderBoardPartnersVOs, new Comparator<ResultLeaderBoardPartnerVO>()
		{
			@Override
			public int compare(ResultLeaderBoardPartnerVO lhs, ResultLeaderBoardPartnerVO rhs)
			{
				// Sorts in descending order: a higher score returns -1 so it comes first. Example:
				// scores 40, 75, 60 become 75, 60, 40. Equal scores return 0, and Collections.sort
				// is stable, so tied partners keep their incoming order.
				if (lhs.getGame_score() > rhs.getGame_score())
				{
					return -1;
				}
				else if (lhs.getGame_score() < rhs.getGame_score())
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
		});
		// onAttach later overwrites this with the activity the fragment is actually attached to,
		// when that is non-null.
		gameOverFragment.mActivity = mActivity;
		
		return gameOverFragment;
	}
	
	/**
	 * The current user's avatar comes from the host's user info; the two partner slots take the
	 * two highest scorers because newInstance sorted the list. With fewer than two partners,
	 * get(1) throws and the catch ends the method part way: the first partner's avatar may already
	 * be loading while both name labels stay unset.
	 */
	private void setImage()
	{
		try
		{
			if (mActivity != null)
			{
				showUserImages(((CoreActivity) mActivity).getUserInfo(mActivity).getAvatarURL(), imgGameOverUserYou, progressBarGameOverYou);
				ResultLeaderBoardPartnerVO partnerVO = resultLeaderBoardPartnersVOs.get(0);
				showUserImages(partnerVO.getAvatarURL(), imgGameOverUser1, progressBarGameOverUser1);
				partnerVO = resultLeaderBoardPartnersVOs.get(1);
				showUserImages(partnerVO.getAvatarURL(), imgGameOverUser2, progressBarGameOverUser2);
				txtGameOverUserName1.setText(resultLeaderBoardPartnersVOs.get(0).getUser_nickname());
				txtGameOverUserName2.setText(resultLeaderBoardPartnersVOs.get(1).getUser_nickname());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * set type face to Views
	 */
	private void setTypeface()
	{
		// Must run after uiInitialize, which binds these views, and onActivityCreated keeps that
		// order. Most labels get BRANDON_BLACK; the team score, the play-again label and the
		// amount-raised label get BRANDON_REGULAR. One try block covers every call, so a single
		// failure leaves all later views unstyled.
		if (mActivity != null)
		{
			try
			{
				FontManager.overrideFonts(mActivity, txtUserName, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtGameOver, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtRank1Golden, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtGameOverUserName1, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtRank2Silver, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtGameOverUserName2, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtRank3Bronze, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtGameOverUserName3, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtTeamScoreTitle, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtTeamScore, SyratixConstants.BRANDON_REGULAR);
				FontManager.overrideFonts(mActivity, txtPlayAgain, SyratixConstants.BRANDON_REGULAR);
				FontManager.overrideFonts(mActivity, txtGameOverAmountRaised, SyratixConstants.BRANDON_REGULAR);
				FontManager.overrideFonts(mActivity, txtGameOverSyratixNo, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtLeadingFundingTeam, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser1MM, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser2MM, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser3MM, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser1Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser2Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser3Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser1PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser2PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtUser3PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtLeading24Hours, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtTotalUserName, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtTotalUserPTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScore, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser1Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser2Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser3Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser4Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser5Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser6Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser1Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser2Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser3Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser4Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser5Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser6Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser1PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser2PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser3PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser4PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser5PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtHighestScoreUser6PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStanding, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser1Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser2Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser3Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser4Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser5Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser6Points, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser1Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser2Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser3Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser4Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser5Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser6Name, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser1PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser2PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser3PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser4PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser5PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtCurrentStandingUser6PTS, SyratixConstants.BRANDON_BLACK);
				FontManager.overrideFonts(mActivity, txtBtnPlayAgain, SyratixConstants.BRANDON_BLACK);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/*
	 * Assign and Display current user, top reward and bottom reward points, rank to UI
	 */
	private void setUserRank(ScoreData scoreVO)
	{
		// Maps three known player names, compared case-insensitively with string resources, to one
		// badge view each: the current user to txtRank3Bronze, the top-score entry to
		// txtRank1Golden and the bottom-score entry to txtRank2Silver. The drawable and ordinal
		// text follow the rank, not the view's name, so txtRank3Bronze can show a gold 1st. The
		// three if-chains are separate, but an entry has one rank, so at most one branch fires.
		// Ranks above 3 and unknown names leave badges as they were; a null name throws inside the
		// try and is only printed.
		if (mActivity != null)
		{
			try
			{
				//Display golden image for current user rank 1
				if ((scoreVO.getPlayerRank() == 1 || scoreVO.getPlayerRank() == 0) && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_currentuser)))
				{
					txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.rank_1_golden_round_selector));
					txtRank3Bronze.setText(SyratixConstants.STRING_1_ST);
				}
				
				//Display golden image for top reward rank 1
				else if ((scoreVO.getPlayerRank() == 1 || scoreVO.getPlayerRank() == 0) && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_usertopscore)))
				{
					txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.rank_1_golden_round_selector));
					txtRank1Golden.setText(SyratixConstants.STRING_1_ST);
				}
				
				//Display golden image for bottom reward rank 1
				else if ((scoreVO.getPlayerRank() == 1 || scoreVO.getPlayerRank() == 0) && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_userbottomscore)))
				{
					txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.rank_1_golden_round_selector));
					txtRank2Silver.setText(SyratixConstants.STRING_1_ST);
				}
				
				//Display silver image for current user rank 2
				if (scoreVO.getPlayerRank() == 2 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_currentuser)))
				{
					txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.rank_2_silver_round_selector));
					txtRank3Bronze.setText(SyratixConstants.STRING_2_ND);
				}
				
				//Display silver image for top reward rank 2
				else if (scoreVO.getPlayerRank() == 2 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_usertopscore)))
				{
					txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.rank_2_silver_round_selector));
					txtRank1Golden.setText(SyratixConstants.STRING_2_ND);
				}
				
				//Display silver image for bottom reward rank 2
				else if (scoreVO.getPlayerRank() == 2 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_userbottomscore)))
				{
					txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.rank_2_silver_round_selector));
					txtRank2Silver.setText(SyratixConstants.STRING_2_ND);
				}
				
				//Display bronze image for current user rank 3
				if (scoreVO.getPlayerRank() == 3 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_currentuser)))
				{
					txtRank3Bronze.setBackground(getResources().getDrawable(R.drawable.rank_3_bronze_round_selector));
					txtRank3Bronze.setText(SyratixConstants.STRING_3_RD);
				}
				
				//Display bronze image for top reward rank 3
				else if (scoreVO.getPlayerRank() == 3 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_usertopscore)))
				{
					txtRank1Golden.setBackground(getResources().getDrawable(R.drawable.rank_3_bronze_round_selector));
					txtRank1Golden.setText(SyratixConstants.STRING_3_RD);
				}
				
				//Display bronze image for bottom reward rank 3
				else if (scoreVO.getPlayerRank() == 3 && scoreVO.getPlayerName().equalsIgnoreCase(getString(R.string.txt_userbottomscore)))
				{
					txtRank2Silver.setBackground(getResources().getDrawable(R.drawable.rank_3_bronze_round_selector));
					txtRank2Silver.setText(SyratixConstants.STRING_3_RD);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Display User profile image
	 * 
	 * @param userImgURL
	 * @param userImg
	 * @param progressBar
	 */
	private void showUserImages(String userImgURL, final ImageView userImg, final ProgressBar progressBar)
	{
		// Picasso is told to skip both its memory cache and the HTTP cache, so each call downloads
		// the image again, and fit() scales it to the view's measured size. The launcher icon
		// serves as placeholder and error image, and both callbacks hide the spinner, so it never
		// stays up after a load ends. A null URL, or one equal to BLANK_STRING ignoring case,
		// shows the launcher icon at once and hides the spinner.
		if (mActivity != null)
		{
			try
			{
				/* Check the user image is null or not */
				if (userImgURL != null && !userImgURL.equalsIgnoreCase(SyratixConstants.BLANK_STRING))
				{
					Picasso.get().load(userImgURL).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).fit().error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(userImg, new Callback()
					{
						@Override
						public void onSuccess()
						{
							/* Hide progress bar */
							progressBar.setVisibility(View.GONE);
						}
						
						@Override
						public void onError(Exception e)
						{
							/* Hide progress bar */
							progressBar.setVisibility(View.GONE);
						}
					});
				}
				/* Display default avatar for empty user image */
				else
				{
					userImg.setImageResource(R.drawable.ic_launcher);
					progressBar.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
			}
		}
	}
	
	/**
	 * display the message in toast
	 * 
	 * @param message
	 */
	private void toast(String message)
	{
		// Uses mActivity as the context rather than the fragment's own, which lets onResponseError
		// show a message while the fragment is not added.
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 * Assign View To Variables
	 */
	private void uiInitialize(View root)
	{
		// Binding comes first because every later step writes to these views. After binding, the
		// method fills the username and team score, runs displayResultData, setImage and
		// calculateUserRank, sets the leaderboard number line, sets Play Again visibility and
		// schedules the effects. An exception stops the remaining steps; the effects are scheduled
		// last, so a failure anywhere earlier means no fireworks, sounds or enabled button.
		if (mActivity != null && root != null)
		{
			try
			{
				txtUserName = (TextView) root.findViewById(R.id.txtUserName);
				txtGameOver = (TextView) root.findViewById(R.id.txtGameOver);
				txtRank1Golden = (TextView) root.findViewById(R.id.txtRank1Golden);
				txtGameOverUserName1 = (TextView) root.findViewById(R.id.txtGameOverUserName1);
				txtRank2Silver = (TextView) root.findViewById(R.id.txtRank2Silver);
				txtGameOverUserName2 = (TextView) root.findViewById(R.id.txtGameOverUserName2);
				txtRank3Bronze = (TextView) root.findViewById(R.id.txtRank3Bronze);
				txtGameOverUserName3 = (TextView) root.findViewById(R.id.txtGameOverUserName3);
				txtTeamScoreTitle = (TextView) root.findViewById(R.id.txtTeamScoreTitle);
				txtTeamScore = (TextView) root.findViewById(R.id.txtTeamScore);
				txtPlayAgain = (TextView) root.findViewById(R.id.txtPlayAgain);
				txtGameOverAmountRaised = (TextView) root.findViewById(R.id.txtGameOverAmountRaised);
				txtGameOverSyratixNo = (TextView) root.findViewById(R.id.txtGameOverSyratixNo);
				txtLeadingFundingTeam = (TextView) root.findViewById(R.id.txtLeadingFundingTeam);
				txtUser1MM = (TextView) root.findViewById(R.id.txtUser1MM);
				txtUser2MM = (TextView) root.findViewById(R.id.txtUser2MM);
				txtUser3MM = (TextView) root.findViewById(R.id.txtUser3MM);
				txtUser1Name = (TextView) root.findViewById(R.id.txtUser1Name);
				txtUser2Name = (TextView) root.findViewById(R.id.txtUser2Name);
				txtUser3Name = (TextView) root.findViewById(R.id.txtUser3Name);
				txtUser1PTS = (TextView) root.findViewById(R.id.txtUser1PTS);
				txtUser2PTS = (TextView) root.findViewById(R.id.txtUser2PTS);
				txtUser3PTS = (TextView) root.findViewById(R.id.txtUser3PTS);
				txtLeading24Hours = (TextView) root.findViewById(R.id.txtLeading24Hours);
				txtTotalUserName = (TextView) root.findViewById(R.id.txtTotalUserName);
				txtTotalUserPTS = (TextView) root.findViewById(R.id.txtTotalUserPTS);
				txtHighestScore = (TextView) root.findViewById(R.id.txtHighestScore);
				txtHighestScoreUser1Name = (TextView) root.findViewById(R.id.txtHighestScoreUser1Name);
				txtHighestScoreUser1Points = (TextView) root.findViewById(R.id.txtHighestScoreUser1Points);
				txtHighestScoreUser1PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser1PTS);
				txtHighestScoreUser2Name = (TextView) root.findViewById(R.id.txtHighestScoreUser2Name);
				txtHighestScoreUser2Points = (TextView) root.findViewById(R.id.txtHighestScoreUser2Points);
				txtHighestScoreUser2PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser2PTS);
				txtHighestScoreUser3Name = (TextView) root.findViewById(R.id.txtHighestScoreUser3Name);
				txtHighestScoreUser3Points = (TextView) root.findViewById(R.id.txtHighestScoreUser3Points);
				txtHighestScoreUser3PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser3PTS);
				txtHighestScoreUser4Name = (TextView) root.findViewById(R.id.txtHighestScoreUser4Name);
				txtHighestScoreUser4Points = (TextView) root.findViewById(R.id.txtHighestScoreUser4Points);
				txtHighestScoreUser4PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser4PTS);
				txtHighestScoreUser5Name = (TextView) root.findViewById(R.id.txtHighestScoreUser5Name);
				txtHighestScoreUser5Points = (TextView) root.findViewById(R.id.txtHighestScoreUser5Points);
				txtHighestScoreUser5PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser5PTS);
				txtHighestScoreUser6Name = (TextView) root.findViewById(R.id.txtHighestScoreUser6Name);
				txtHighestScoreUser6Points = (TextView) root.findViewById(R.id.txtHighestScoreUser6Points);
				txtHighestScoreUser6PTS = (TextView) root.findViewById(R.id.txtHighestScoreUser6PTS);
				txtCurrentStanding = (TextView) root.findViewById(R.id.txtCurrentStanding);
				txtCurrentStandingUser1Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser1Name);
				txtCurrentStandingUser1Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser1Points);
				txtCurrentStandingUser1PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser1PTS);
				txtCurrentStandingUser2Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser2Name);
				txtCurrentStandingUser2Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser2Points);
				txtCurrentStandingUser2PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser2PTS);
				txtCurrentStandingUser3Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser3Name);
				txtCurrentStandingUser3Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser3Points);
				txtCurrentStandingUser3PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser3PTS);
				txtCurrentStandingUser4Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser4Name);
				txtCurrentStandingUser4Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser4Points);
				txtCurrentStandingUser4PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser4PTS);
				txtCurrentStandingUser5Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser5Name);
				txtCurrentStandingUser5Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser5Points);
				txtCurrentStandingUser5PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser5PTS);
				txtCurrentStandingUser6Name = (TextView) root.findViewById(R.id.txtCurrentStandingUser6Name);
				txtCurrentStandingUser6Points = (TextView) root.findViewById(R.id.txtCurrentStandingUser6Points);
				txtCurrentStandingUser6PTS = (TextView) root.findViewById(R.id.txtCurrentStandingUser6PTS);
				txtBtnPlayAgain = (TextView) root.findViewById(R.id.txtBtnPlayAgain);
				// The listener is attached now, but the button stays disabled until the delayed
				// runnable below enables it.
				txtBtnPlayAgain.setOnClickListener(onClick);
				
				imgGameOverUserYou = (CircularImageView) root.findViewById(R.id.imgGameOverUserYou);
				imgGameOverUser1 = (CircularImageView) root.findViewById(R.id.imgGameOverUser1);
				imgGameOverUser2 = (CircularImageView) root.findViewById(R.id.imgGameOverUser2);
				progressBarGameOverYou = (ProgressBar) root.findViewById(R.id.progressBarGameOverYou);
				progressBarGameOverUser1 = (ProgressBar) root.findViewById(R.id.progressBarGameOverUser1);
				progressBarGameOverUser2 = (ProgressBar) root.findViewById(R.id.progressBarGameOverUser2);
				
				Utility.setUsername(mActivity, txtUserName);
				// The ICU integer format groups digits for the device locale; for example a team
				// score of 1234567 shows as 1,234,567 in an English locale.
				NumberFormat numberFormat = NumberFormat.getIntegerInstance();
				String formattedNumber = numberFormat.format(teamScore);
				txtTeamScore.setText(SyratixConstants.BLANK_STRING + formattedNumber);

				/* Display leader board result */
				displayResultData();

				/* Display current user and top and bottom reward user */
				setImage();

				/* Display rank for current user and top and bottom reward user then display */
				calculateUserRank();

				/* Check the game over is null or not */
				if (gameOverVO != null)
				{
					// Without game-over data the label shows only the prefix text, with no id and
					// no leaderboard suffix.
					txtGameOverSyratixNo.setText(SyratixConstants.BLANK_STRING + SyratixConstants.MESSAGE_SYRATIX_NO + gameOverVO.getSyratixID() + SyratixConstants.MESSAGE_LEADER_BOARD);
				}

				else
				{
					txtGameOverSyratixNo.setText(SyratixConstants.BLANK_STRING + SyratixConstants.MESSAGE_SYRATIX_NO);
				}

				// Display button if ad is shown
				displayButtons(isAdShown || isReturnFromInHouseAdvertising);
				
				/* Show the particle effect with sounds, then enable the buttons */
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Runs 250 ms after setup on the main thread that created the Handler:
						// particles start together with the fireworks sound.
						showEmission();
						Utility.playSound(getActivity(), R.raw.fireworks_three);
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								// Runs 500 ms after the fireworks, so 750 ms after setup. The same
								// flag that set visibility decides enabling here, so a hidden
								// button is never enabled.
								Utility.playSound(getActivity(), R.raw.applause);

								// Enable button interaction
								enableButtons(isAdShown || isReturnFromInHouseAdvertising);
							}
						}, 500);
					}
				}, 250);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	// <--------------------------------
	// ** ACTIVITY LIFE-CYCLE
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		// Call order: uiInitialize binds and fills the views, setTypeface styles them, then the
		// game preference is reset to ERROR_STRING, the game-over sound plays unless isDestroyed
		// is set, and the screen is reported to analytics as GameOver. rootView comes from
		// onCreateView, which the framework runs before this callback.
		super.onActivityCreated(savedInstanceState);
		if (mActivity != null)
		{
			try
			{
				uiInitialize(rootView);
				setTypeface();
				
				SharedPrefUtils.setSharedPrefString(mActivity, SyratixConstants.PREF_GAME, SyratixConstants.ERROR_STRING);
				if (!isDestroyed)
				{
					Utility.playSound(mActivity, R.raw.gameover);
				}
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("GameOver");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the activity given to newInstance with the one actually attached; if getActivity()
	 * returns null, the earlier value stays.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (getActivity() != null)
		{
			mActivity = getActivity();
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		try
		{
			// If inflation throws, rootView keeps its previous value, null on first creation, and
			// that is what gets returned; uiInitialize then skips all setup.
			rootView = inflater.inflate(R.layout.fragment_game_over, container, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		return rootView;
	}
	
	@Override
	public void onPause()
	{
		// isDestroyed is set here rather than on destruction, so pausing alone keeps the game-over
		// sound from playing again when the view is rebuilt. The same playSound call with 0 is
		// repeated in onStop.
		super.onPause();
		if (mActivity != null)
		{
			try
			{
				isDestroyed = true;
				Utility.playSound(mActivity, 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		// Hides the host's loading view each time the fragment resumes, including when the user
		// comes back from another screen.
		super.onResume();
		if (mActivity != null)
		{
			try
			{
				((CoreActivity) mActivity).showLoadingView(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		// Repeats the playSound call with 0 that onPause makes, each time the fragment stops.
		super.onStop();
		if (mActivity != null)
		{
			try
			{
				Utility.playSound(mActivity, 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	// -------------------------------->
	
	// <--------------------------------
	// ** PARTICLE EFFECT
	
	/**
	 * show particle image on background
	 */
	public void showEmission()
	{
		
		// Fires three waves of stars: at once, after 500 ms and after 1000 ms. Each wave starts
		// three particle systems, one per star drawable, anchored at the host's logo, menu and
		// user buttons. Lifetimes shrink from 6000 to 5500 to 5000 ms as the delays grow, so each
		// wave ends at the same 6000 ms mark (0 + 6000, 500 + 5500, 1000 + 5000); the fade-out
		// values also shrink, from 30 to 20 to 10.
		float starSpeedRange1 = 0.1f, starSpeedRange2 = 0.5f;
		// Passed to oneShot as the number of particles emitted at once, so each system emits 70 of
		// the 100 it can hold.
		int starMaxHeight1 = 70;
		float starMaxScale1 = 1, starMaxScale2 = 3;
		
		// **************
		
		ParticleSystem pe;
		AccelerateInterpolator it;
		
		// Arguments are the activity, the maximum particle count, the star drawable and the time
		// to live in ms; mActivity must be a CoreActivity exposing imgBtnSyratixLogo, btnMenu and
		// btnUser as anchors.
		pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 6000);
		
		it = new AccelerateInterpolator();
		pe.setScaleRange(0.7f, 1.3f);
		
		pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
		pe.setScaleRange(starMaxScale1, starMaxScale2);
		pe.setFadeOut(30, it);
		// oneShot emits every particle immediately from the given view, so the burst's position
		// depends on where the host lays out that button.
		pe.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, starMaxHeight1);
		
		pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 6000);
		
		it = new AccelerateInterpolator();
		pe.setScaleRange(0.7f, 1.3f);
		
		pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
		pe.setScaleRange(starMaxScale1, starMaxScale2);
		pe.setFadeOut(30, it);
		pe.oneShot(((CoreActivity) mActivity).btnMenu, starMaxHeight1);
		
		pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 6000);
		
		it = new AccelerateInterpolator();
		pe.setScaleRange(0.7f, 1.3f);
		
		pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
		pe.setScaleRange(starMaxScale1, starMaxScale2);
		pe.setFadeOut(30, it);
		pe.oneShot(((CoreActivity) mActivity).btnUser, starMaxHeight1);
		
		// The runnables capture the speed, scale and count locals, which are never reassigned and
		// so can be used inside the anonymous classes.
		new Handler().postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				ParticleSystem pe;
				AccelerateInterpolator it;
				
				// Second wave, 500 ms later, with a 5500 ms lifetime so it ends together with the
				// first.
				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 5500);
				
				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);
				
				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(20, it);
				pe.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, starMaxHeight1);
				
				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 5500);
				
				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);
				
				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(20, it);
				pe.oneShot(((CoreActivity) mActivity).btnMenu, starMaxHeight1);
				
				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 5500);
				
				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);
				
				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(20, it);
				pe.oneShot(((CoreActivity) mActivity).btnUser, starMaxHeight1);
			}
		}, 500);
		
		new Handler().postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				ParticleSystem pe;
				AccelerateInterpolator it;
				
				// Third wave, 1000 ms later, with a 5000 ms lifetime, again ending at the 6000 ms
				// mark.
				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star, 5000);
				
				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);

				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(10, it);
				pe.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, starMaxHeight1);

				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_one, 5000);

				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);

				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(10, it);
				pe.oneShot(((CoreActivity) mActivity).btnMenu, starMaxHeight1);

				pe = new ParticleSystem(mActivity, 100, R.drawable.ic_star_three, 5000);

				it = new AccelerateInterpolator();
				pe.setScaleRange(0.7f, 1.3f);

				pe.setSpeedRange(starSpeedRange1, starSpeedRange2);
				pe.setScaleRange(starMaxScale1, starMaxScale2);
				pe.setFadeOut(10, it);
				pe.oneShot(((CoreActivity) mActivity).btnUser, starMaxHeight1);
			}
		}, 1000);

	}

	// -------------------------------->
	
	/**
	 * Display Error Dailog
	 * 
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	public void showErrorDialog(final String message)
	{
		// Builds a title-less dialog from dialog_invite_user with the message in txtDetail.
		// Outside touches and the back key are both disabled, so the accept button is the only way
		// to close it. It creates and shows views, so it must be called on the main thread, and
		// does nothing when mActivity is null.
		if (mActivity != null)
		{
			final Dialog dialog = new Dialog(mActivity, R.style.SignInDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_invite_user);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			TextView txtDialog = (TextView) dialog.findViewById(R.id.txtDetail);
			ImageButton btnAccept = (ImageButton) dialog.findViewById(R.id.btnAccept);
			txtDialog.setText(message);
			FontManager.overrideFonts(mActivity, txtDialog, SyratixConstants.BRANDON_REGULAR);
			btnAccept.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	// Callback
	ResponseListener iResponseCallback = new ResponseListener()
	{
		// Dispatches on the request tag, which equals the request URL. The ad-interaction log
		// needs no handling. For the virtual-currency reply, when the response flag is true,
		// q_factor from the nested json object replaces the stored total and a toast confirms it;
		// in either case the host's bar is enabled again. Any other tag only hides the loading
		// view, and a null tag also shows a generic error.
		@Override
		public void onResponseSuccess(String tag, String url, Object response)
		{
			if (mActivity != null)
			{
				try
				{
					if (tag != null)
					{
						JSONObject jsonObject;
						switch (tag)
						{
							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=logAdInteraction":

								break;

							case "https://api.trivia.example/app/ajaxCom.php?ajax_command=sendVirtualCurrency_V1_8_3":

								jsonObject = new JSONObject(response.toString());
								boolean isResponseSuccess = jsonObject.getBoolean("response");
								if (isResponseSuccess)
								{
									jsonObject = jsonObject.getJSONObject("json");
									Integer qFactor = jsonObject.getInt("q_factor");
									Integer.parseInt(SharedPrefUtils.getSharedPrefString(
											mActivity, SyratixConstants.PREF_Q_FACTOR_TOTAL, "0"));
									Toast.makeText(mActivity, R.string.earned_qfactor_msg, Toast.LENGTH_SHORT).show();
									// Saved as text because the preference holds Strings; for
									// example a q_factor of 120 is stored as "120", overwriting
									// the earlier total rather than adding to it.
									SharedPrefUtils.setSharedPrefString(mActivity,
											SyratixConstants.PREF_Q_FACTOR_TOTAL, "" + qFactor);
									((CoreActivity)getActivity()).enableBar(true);
								} else {
									((CoreActivity)getActivity()).enableBar(true);
								}

								break;

							default:
								((CoreActivity) mActivity).showLoadingView(false);
								break;
						}
					}
					else
					{
						((CoreActivity) mActivity).showLoadingView(false);
						((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
					}
				}
				catch (com.google.gson.JsonSyntaxException jsonEx)
				{
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_server), SyratixConstants.JSON_ERROR_SERVER);
					Utility.logJsonException(mActivity, tag, url, response.toString(), jsonEx.getMessage());
				}
				catch (Exception e)
				{
					// Any other failure, including a missing key in the reply, which org.json
					// reports by throwing, hides the loading view and shows a generic error.
					e.printStackTrace();
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), getString(R.string.err_error_occurred));
				}
			}
		}
		
		@Override
		public void onResponseError(String tag, String url, Object response)
		{
			if (mActivity != null)
			{
				try
				{
					// Errors from the ad-interaction log are ignored. For any other tag, an added
					// fragment shows the timeout error view and hides the loading view; a fragment
					// that is not added only gets a toast, since the error-view path reads the
					// fragment's own resources.
					switch (tag)
					{
						case "https://api.trivia.example/app/ajaxCom.php?ajax_command=logAdInteraction":
							break;

						default:
							if (isAdded())
							{
								((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.err_error_occurred), SyratixConstants.MESSAGE_TIMEOUT_ERROR);
								((CoreActivity) mActivity).showLoadingView(false);
							}
							else
							{
								toast(mActivity.getString(R.string.err_error_occurred));
							}
							break;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	
	// <--------------------------------
	// ** BUTTON CLICK EVENT
	
	private View.OnClickListener onClick = new View.OnClickListener()
	{
		
		// Only the Play Again id is handled, by asking the host's fragmentHelper to load the start
		// fragment. A tap can reach here only after the delayed runnable in uiInitialize has
		// enabled the button.
		@Override
		public void onClick(View v)
		{
			if (mActivity != null)
			{
				try
				{
					switch (v.getId())
					{
						case R.id.txtBtnPlayAgain:
							/* Handle play again button click */
							((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
							break;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	// -------------------------------->
	
}
