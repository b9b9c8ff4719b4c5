/*
 * Holds one list row's name and kind, and orders rows for the browser listing.
 */
package app.filebrowser;

public class FileEntry implements Comparable{

    private final String name;
    // 0 = parent folder link, 1 = folder, 2 = file
    private final int type;

    @Override
    public int compareTo(Object o)
    {
        // Kind is compared first, then name with case-sensitive String.compareTo, so "Zeta.txt"
        // sorts before "alpha.txt" among files.
        FileEntry that = (FileEntry)o;
        if (this.type!=that.type)
            return this.type - that.type;

        return this.name.compareTo(that.name);
    }

    public FileEntry(String name, int type){

        if(type!=0 && type!=1 && type!=2)
            throw new IllegalArgumentException("Illegel type of file");

        this.name=name;
        this.type=type;
    }

    public String getName(){
        return this.name;
    }

    public int getType(){
        return this.type;
    }
}
