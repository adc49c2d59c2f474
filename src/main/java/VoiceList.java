/*
 * Loads a voice list text file, skipping blank lines until one non-blank header line is stored,
 * then parsing every later line into a Voice kept in file order. Each voice number that is not
 * skippable is recorded in et_num; a repeat adds a message to str_error instead. The check methods
 * run after construction and return joined error messages, each built by makeMessage from the file
 * name and the file line number.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class VoiceList extends List
{
	public static final int VOICE_UPPER_LIMIT=30;//声の最大数
	public static final int VOICE_UNDER_LIMIT=-30;//声の最小数
	private final int HEADER_SIZE=1;//目盛りの行数

	//コンストラクタ
  VoiceList(File f_load)throws IOException
  {
		super();
		this.f_load=f_load;

		//0個のベクターを作成
		v_header=new Vector(HEADER_SIZE);
		//0個のベクターを作成
		v_main=new Vector();

		//番号表クラス作成
		et_num=new ExistTable(VOICE_UPPER_LIMIT, VOICE_UNDER_LIMIT);

		BufferedReader br=new BufferedReader(new FileReader(f_load));

		//------------------------//
		//|--ここからヘッダー------//
		//------------------------//

		String s;
		int header_i=0;
		while(header_i<HEADER_SIZE)
		{
			s=br.readLine();
			// Blank lines before the header are counted too, so makeMessage can map a data index
			// back to its real line in the file.
			headerSize++;//目盛りの大きさ＝読んだ行（目盛・空白行あわせて）の数だけ増やす。

			if(s==null||!isSpace(s))//空白行でなければ（ファイルの終わりなら空のヘッダー）
			{
				header_i++;//ヘッダの数を増やし、header_iに記録
				v_header.add(s==null?"":s);
			}
		}

		//-----------------------//
		//|--ここからデータ部分---//
		//-----------------------//

		int i=0;
  	while((s=br.readLine())!=null)
  	{
			Voice v=new Voice(s);
			v_main.add(v);

			// Skippable lines are still stored and still advance i, so each index keeps matching
			// its line position.
			if(v.canSkip())
			{
				i++;
				continue;
			}

			// The first use of a number is kept; later uses only produce an error message.
			if(has(v.num))
			{
				str_error+=makeMessage(i, "声の番号が２重定義されています。");
			}
			else
			{
				et_num.add(v.num);
			}

			i++;
		}

		br.close();
	}

	public String checkComment()
	{
		String s_error_data="";

		for(int i=0; i<getSize(); i++)
		{
			Voice v_load=getVoice(i);

			if(!v_load.canSkip())
			{
				if(v_load.comment.charAt(0)!=';')
				{
					s_error_data+=makeMessage(i, "コメントが\";\"で始まっていません。");
				}
			}
		}

		return s_error_data;
	}

	// 項目や数字の誤りがあるかどうかの判断メソッド
	public String checkElements()
	{
		String s_error_data="";

		for(int i=0; i<getSize(); i++)
		{
			ListElement v_load=getVoice(i);

			if(!v_load.isSpace())
			{
				if(v_load.isElementsError())
				{
					s_error_data+=makeMessage(i, "余計なところにスペースが入っているか、または全角スペースなどの余計な文字があるか、コメントなどの項目がありません。");
				}
				else if(v_load.isNumberError())
				{
					s_error_data+=makeMessage(i, "数字であるべきものが数字ではありません。");
				}
			}
		}

		return s_error_data;
	}

	public String checkHeader()
	{
		String s_error_data="";

		String s_comapre="Num--WAVE--------COMMENT";

		if(!v_header.elementAt(0).equals(s_comapre))
		{
			s_error_data+=f_load.getName()+"の目盛りが変です。\n";
		}

		return s_error_data;
	}

	//vmロードでモーションに声が登録されているか
	public String checkMotion(MotionList ml)throws IOException
	{
		String s_error_data="";

		for(int i=0; i<ml.getSize(); i++)
		{
			Motion m=ml.getMotion(i);

			if(!m.canSkip())
			{
					// Voice number 9 is exempt from this check.
					if(m.v!=9 && !has(m.v))
					{
						s_error_data+=ml.makeMessage(i, "声の番号"+m.v+"はありません。");
					}
			}
		}

		return s_error_data;
	}

	//waveチェック
	public String checkWave()
	{
		String s_error_data="";

		for(int i=0; i<getSize(); i++)
		{
			Voice v_load=getVoice(i);

			if(!v_load.canSkip())
			{
				// Wave names are resolved against the loaded file's directory.
				if(!new File(f_load.getParent(), v_load.wave).isFile())
				{
					s_error_data+=makeMessage(i, v_load.wave+"は存在しません。");
				}
			}
		}

		return s_error_data;
	}

	public Voice getVoice(int position)
	{
		return (Voice)v_main.elementAt(position);
	}

	private String makeMessage(int i, String message)
	{
		// Indexes below zero or past the list get a message without a voice number.
		if(i<0 || getSize()<i)
		{
			return f_load.getName()+"："+(i+headerSize+1)+"行目：　"+message+"\n";
		}

		Voice v_load=getVoice(i);
		return f_load.getName()+"："+(i+headerSize+1)+"行目（声番号"+v_load.num+"）："+"　"+message+"\n";
	}
}
