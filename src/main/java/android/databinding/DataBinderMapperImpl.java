package android.databinding;

/**
 * The mapper DataBindingUtil creates when it loads: it answers for the app's layouts through the
 * app's own mapper and, through that mapper's dependencies, for the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.fenlerel.messenger.DataBinderMapperImpl());
    }
}
