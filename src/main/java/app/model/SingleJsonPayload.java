/*
 * Answer result with the same six JSON keys as AnswerResult, but each field carries @Expose and a
 * default. The defaults mark absence: false, ERROR_STRING, and -1 for each int, so a caller can
 * tell a missing score from a real 0. toString lists all six fields by reflection.
 */
package app.model;

import com.syratix.syratix.common.Util.SyratixConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SingleJsonPayload {
 	/**
 	 * Starts false, so a reply without the key reads as a wrong answer.
 	 */
 	@SerializedName("correct")
 	@Expose
 	private boolean correct = false;
 	@SerializedName("correctNarrative")
 	@Expose
 	private String correctNarrative = SyratixConstants.ERROR_STRING;
 	/**
 	 * Every int starts at -1, and Gson leaves it there when the key is absent; AnswerResult would
 	 * report 0 for the same reply. A reply with score 0 overwrites the -1.
 	 */
 	@SerializedName("score")
 	@Expose
 	private int score = -1;
 	@SerializedName("strikes")
 	@Expose
 	private int strikes = -1;
 	@SerializedName("correctAnswers")
 	@Expose
 	private int correctAnswers = -1;
 	/**
 	 * Copied as received; nothing here bounds or interprets it.
 	 */
 	@SerializedName("tilt")
 	@Expose
 	private int tilt = -1;

 	/**
 	 * 
 	 * @return
 	 *     The correct
 	 */
 	public boolean isCorrect() {
 		return correct;
 	}

 	/**
 	 * 
 	 * @param correct
 	 *     The correct
 	 */
 	public void setCorrect(boolean correct) {
 		this.correct = correct;
 	}

 	/**
 	 * 
 	 * @return
 	 *     The correctNarrative
 	 */
 	public String getCorrectNarrative() {
 		return correctNarrative;
 	}

 	/**
 	 * 
 	 * @param correctNarrative
 	 *     The correctNarrative
 	 */
 	public void setCorrectNarrative(String correctNarrative) {
 		this.correctNarrative = correctNarrative;
 	}

 	/**
 	 * 
 	 * @return
 	 *     The score
 	 */
 	public int getScore() {
 		return score;
 	}

 	/**
 	 * 
 	 * @param score
 	 *     The score
 	 */
 	public void setScore(int score) {
 		this.score = score;
 	}

 	/**
 	 * 
 	 * @return
 	 *     The strikes
 	 */
 	public int getStrikes() {
 		return strikes;
 	}

 	/**
 	 * 
 	 * @param strikes
 	 *     The strikes
 	 */
 	public void setStrikes(int strikes) {
 		this.strikes = strikes;
 	}

 	/**
 	 * 
 	 * @return
 	 *     The correctAnswers
 	 */
 	public int getCorrectAnswers() {
 		return correctAnswers;
 	}

 	/**
 	 * 
 	 * @param correctAnswers
 	 *     The correctAnswers
 	 */
 	public void setCorrectAnswers(int correctAnswers) {
 		this.correctAnswers = correctAnswers;
 	}

 	/**
 	 * 
 	 * @return
 	 *     The tilt
 	 */
 	public int getTilt() {
 		return tilt;
 	}

 	/**
 	 * 
 	 * @param tilt
 	 *     The tilt
 	 */
 	public void setTilt(int tilt) {
 		this.tilt = tilt;
 	}

 	@Override
 	public String toString() {
 		return ToStringBuilder.reflectionToString(this);
 	}

 }
