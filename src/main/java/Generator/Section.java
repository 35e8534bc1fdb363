package Generator;

/**
 * A section of the chunk.
 * It will store the Segment used to build the chunk as well as the type.
 */
public class Section {
	/**
	 * Each constructor sets exactly one of these, and the other stays null.
	 */
	public Segment segment = null;
	public String type = null;
	
	public Section(String type){
		this.type = type;
	}
	
	public Section(Segment segment){
		this.segment = segment;
	}

}
