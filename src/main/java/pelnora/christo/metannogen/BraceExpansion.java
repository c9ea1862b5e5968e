package pelnora.christo.metannogen;

import pelnora.christo.ChUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BraceExpansion {
	/**
	 * Each "{ a b c }" group is one word per alternative; alternative i takes word i of every
	 * group (a shorter group repeats its last word). No group: the text itself.
	 */
	public static String[] expand(String s){
		final Matcher m=Pattern.compile("\\{([^}]*)\\}").matcher(s);
		final List<String[]> g=new ArrayList();
		int n=1;
		while(m.find()){final String[] w=ChUtils.splitTokns(0,m.group(1));g.add(w);n=Math.max(n,w.length);}
		final String[] r=new String[n];
		for(int i=0;i<n;i++){
			final int alt=i, k[]={0};
			r[i]=m.reset().replaceAll(x->{final String[] w=g.get(k[0]++);return Matcher.quoteReplacement(w.length==0 ? "" : w[Math.min(alt,w.length-1)]);});
		}
		return r;
	}
}
