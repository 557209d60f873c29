/*
 * Declares a GraphQL query with no variables that fetches the `me` object: its id, email, optional
 * signup date and a list of schools. A client sends QUERY_DOCUMENT with empty variables, and the
 * response goes through parse to SimpleOperationResponseParser. That parser drives Data.Mapper,
 * which hands `me` to Me.Mapper, which hands each list item to School.Mapper. Every mapper reads
 * fields by position from its own class's $responseFields array, so the array order, the reads in
 * map() and the constructor arguments must stay aligned. The resulting objects are immutable, and
 * Data cannot be marshalled back.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;

/**
 * Uses MeQuery.Data both as the parsed type and as the wrapped type, and takes the library's plain
 * Operation.Variables because there is nothing to send.
 */
public final class MeQuery implements Query<MeQuery.Data, MeQuery.Data, Operation.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "70b40154b161d633216bc0864ef8df26adf3cdf4ed7b55310cba29596e1be2e2";

  /**
   * Minified once during class initialization; keep this selection in step with the
   * $responseFields arrays below, because each mapper reads exactly the fields listed there, by
   * index.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Me {\n"
        + "  me {\n"
        + "    __typename\n"
        + "    _id\n"
        + "    email\n"
        + "    schools {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      schoolNumber\n"
        + "      title\n"
        + "      titleShort\n"
        + "    }\n"
        + "    signupDate\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returns the same name the document declares after "query", so both stay "Me".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Me";
    }
  };

  /**
   * Always Operation.EMPTY_VARIABLES, since the document declares no variables.
   */
  private final Operation.Variables variables;

  public MeQuery() {
    this.variables = Operation.EMPTY_VARIABLES;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<MeQuery.Data> responseFieldMapper() {
    // Returns a new mapper on each call; Data.Mapper creates its child mappers once in its fields
    // and reuses them for every nested object it reads.
    return new MeQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<MeQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // SimpleOperationResponseParser reads the response and builds Data through
    // responseFieldMapper(); the given adapters control how custom scalars such as the
    // CustomType.ID fields are converted.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<MeQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Shorthand for the overload above with ScalarTypeAdapters.DEFAULT, for callers that register
    // no custom scalar adapters.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public MeQuery.Data wrapData(MeQuery.Data data) {
    // Parsed and wrapped data share one type here, so the value passes through unchanged.
    return data;
  }

  /**
   * Immutable holder for `me`; the constructor rejects null for every field except signupDate.
   */
  public static class Me {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("email", "email", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("schools", "schools", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("signupDate", "signupDate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String email;

    final @NotNull List<School> schools;

    final @Nullable String signupDate;

    public Me(@NotNull String __typename, @NotNull String _id, @NotNull String email,
        @NotNull List<School> schools, @Nullable String signupDate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.email = checkNotNull(email, "email == null");
      this.schools = checkNotNull(schools, "schools == null");
      // No check here: signupDate is the one optional field, so a missing date is stored as null.
      this.signupDate = signupDate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String email() {
      return this.email;
    }

    public @NotNull List<School> schools() {
      return this.schools;
    }

    public @Nullable String signupDate() {
      return this.signupDate;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      /**
       * Created once per Me.Mapper and reused for every school in the list.
       */
      final School.Mapper schoolFieldMapper = new School.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast is needed because the array is typed as ResponseField; entry 1 was built with
        // forCustomType, so it is a CustomTypeField.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        // Each list item is read as an object and handed to the shared schoolFieldMapper.
        final List<School> schools = reader.readList($responseFields[3], new ResponseReader.ListReader<School>() {
          @Override
          public School read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<School>() {
              @Override
              public School read(ResponseReader reader) {
                return schoolFieldMapper.map(reader);
              }
            });
          }
        });
        final String signupDate = reader.readString($responseFields[4]);
        // If a required value came back null, the constructor throws here, so the mapper never
        // returns a partly filled Me.
        return new Me(__typename, _id, email, schools, signupDate);
      }
    }
  }

  /**
   * Same index-based pattern as Me, except that all five fields are required.
   */
  public static class School {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String schoolNumber;

    final @NotNull String title;

    final @NotNull String titleShort;

    public School(@NotNull String __typename, @NotNull String _id, @NotNull String schoolNumber,
        @NotNull String title, @NotNull String titleShort) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public static final class Mapper implements ResponseFieldMapper<School> {
      @Override
      public School map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String titleShort = reader.readString($responseFields[4]);
        // A null in any of the five values makes this constructor throw.
        return new School(__typename, _id, schoolNumber, title, titleShort);
      }
    }
  }

  /**
   * Root of the response: it holds only the required `me` object.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      forObject("me", "me", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Me me;

    public Data(@NotNull Me me) {
      this.me = checkNotNull(me, "me == null");
    }

    public @NotNull Me me() {
      return this.me;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      throw new UnsupportedOperationException("MeQuery.Data is read-only");
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Passes the nested object to meFieldMapper, which is created once per Data.Mapper.
        final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });
        return new Data(me);
      }
    }
  }

  /**
   * The query has no variables, so the builder holds no state, and build() returns a new MeQuery
   * each time, just as the public constructor would.
   */
  public static final class Builder {
    Builder() {
    }

    public MeQuery build() {
      return new MeQuery();
    }
  }
}
