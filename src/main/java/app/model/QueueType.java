package app.model;

/**
 * UI representation of server <b>queueType</b>
 */
public enum QueueType {
	Competitive(1),
	NonCompetitive(2),
	Free(3),
	Free10K(4),
	/**
	 * Undefined is 0, so fromId(0) and fromId with an unknown id both return Undefined.
	 */
	Undefined(0);

	private int value;
	QueueType(int value){
		this.value = value;
	}

	public int id(){
		return value;
	}


	/**
	 * @param id
	 * @return the QueueType enum for id or {@link #Undefined}
	 * @see QueueType#Undefined
	 */
	public static QueueType fromId(int id){
		for(QueueType qt : QueueType.values()){
			if(qt.value == id){
				return qt;
			}
		}
		return QueueType.Undefined;
	}
	
	/**
	 * @param id
	 * @return A string description of the QueueType given by id if it is found, otherwise
	 * {@link #Undefined} with the id appended 
	 */
	public static String descriptionFromId(int id){
		for(QueueType qt : QueueType.values()){
			if(qt.value == id){
				return qt.name();
			}
		}
		
		// Only unknown ids get the suffix: descriptionFromId(7) gives "Undefined_7", but
		// descriptionFromId(0) gives "Undefined".
		return Undefined.name() 
				+ '_' 
				+ id;
		
	}
}
