/**
 * Parses one enemy-list line into four fields: indexes 0 and 1 become numbers through atoi, and
 * indexes 2 and 3 stay as text.
 */
public class Enemy extends ListElement
{
  public int distance;
	public int rate;
	public String command;
  public String comment;

  public Enemy( String p_str )
  {
    elementsSize = 4;
    stringsToElements( stringToBuffers( p_str ) );
  }
  
  private void stringsToElements( String[] p_buf_str )
  {
		distance     = atoi( p_buf_str[ 0 ] );
		rate         = atoi( p_buf_str[ 1 ] );
    command      = p_buf_str[ 2 ];
    comment      = p_buf_str[ 3 ];
  }
}
