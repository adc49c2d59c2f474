/**
 * Parses one command-list line into seven fields, with elementsSize set to 7 before parsing
 * starts; indexes 0, 2, 3, 4 and 5 become numbers through atoi, while 1 and 6 stay text.
 */
public class Command extends ListElement
{
  public int cmdNum;
  public int cancel;
  public int std;
  public int amnNum;
  public int vx;
  public String command;
  public String comment;
  
  public Command( String p_str )
  {
    elementsSize = 7;
    
    stringsToElements( stringToBuffers( p_str ) );
  }
  
  private void stringsToElements( String[] p_buf_str )
  {
    cmdNum       = atoi( p_buf_str[ 0 ] );
		cancel       = atoi( p_buf_str[ 2 ] );
		std          = atoi( p_buf_str[ 3 ] );
		amnNum       = atoi( p_buf_str[ 4 ] );
		vx           = atoi( p_buf_str[ 5 ] );
    command      = p_buf_str[ 1 ];
    comment      = p_buf_str[ 6 ];
  }
}
