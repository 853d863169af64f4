/*
 * Player score entry with name, score and rank, sortable by score.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ScoreData implements Comparable<ScoreData> {

  @SerializedName("playerName")
  public String playerName;

  @SerializedName("playerScore")
  public int playerScore;

  @SerializedName("playerRank")
  public int playerRank;

  /**
   * playerRank is not set here and stays 0 until setPlayerRank runs.
   */
  public ScoreData(String playerName, int playerScore) {
    super();
    this.playerName = playerName;
    this.playerScore = playerScore;
  }

  /**
   * Orders higher scores first: comparing 90 against 80 returns -1, so 90 sorts ahead. Equal
   * scores fall back to name order, so Ann comes before Bob; playerRank plays no part.
   */
  @Override
  public int compareTo(ScoreData player) {

    if (player.getPlayerScore() != this.getPlayerScore()) {
      if (this.getPlayerScore() > player.getPlayerScore()) {
        return -1;
      } else {
        return 1;
      }
    } else {
      // String.compareTo throws NullPointerException if either name is null.
      return this.getPlayerName().compareTo(player.getPlayerName());

    }
  }

  public String getPlayerName() {
    return playerName;
  }

  public int getPlayerRank() {
    return playerRank;
  }

  public int getPlayerScore() {
    return playerScore;
  }

  public void setPlayerName(String playerName) {
    this.playerName = playerName;
  }

  public void setPlayerRank(int playerRank) {
    this.playerRank = playerRank;
  }

  public void setPlayerScore(int playerScore) {
    this.playerScore = playerScore;
  }

  @Override
  public String toString() {
    return "ScoreVO [playerName=" + playerName + ", playerScore=" + playerScore + ", playerRank=" +
        playerRank +
        "]";
  }
}
