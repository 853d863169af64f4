/*
 * Holds the outcome of one answered question as Gson reads it, with each field bound to the JSON
 * key of the same name. Plain getters and setters give access, and nothing checks or links the
 * values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AnswerResult {

	/**
	 * No field has an initializer, so keys missing from the JSON leave false, null or 0, not the
	 * -1 markers that SingleJsonPayload uses for the same keys.
	 */
	@SerializedName("correct")
	private boolean correct;
	@SerializedName("correctNarrative")
	private String correctNarrative;
	@SerializedName("score")
	private int score;
	@SerializedName("strikes")
	private int strikes;
	@SerializedName("correctAnswers")
	private int correctAnswers;
	@SerializedName("tilt")
	private int tilt;

	public int getCorrectAnswers() {
		return correctAnswers;
	}

	public String getCorrectNarrative() {
		return correctNarrative;
	}

	public int getScore() {
		return score;
	}

	public int getStrikes() {
		return strikes;
	}

	public int getTilt() {
		return tilt;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}

	public void setCorrectAnswers(int correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public void setCorrectNarrative(String correctNarrative) {
		this.correctNarrative = correctNarrative;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStrikes(int strikes) {
		this.strikes = strikes;
	}

	public void setTilt(int tilt) {
		this.tilt = tilt;
	}
}
